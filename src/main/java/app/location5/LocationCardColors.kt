package app.location5

import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

// The colour roles the location card reads from ThemeColors, taken from its palette: a white
// card, a light gray sub place section, the palette's divider and secondary text, a blue link.
internal fun ThemeColors.getBackground(): Color = white

internal fun ThemeColors.getBackgroundBg(): Color = gray100

internal fun ThemeColors.getTextSecondary(): Color = textSecondary

internal fun ThemeColors.getDivider(): Color = divider

internal fun ThemeColors.getLinkBlue(): Color = blueAccent
