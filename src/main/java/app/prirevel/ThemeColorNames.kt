package app.prirevel

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors
import app.theme.getShapes

// The dropdown field's colours under the names it reads them by.

@Composable
fun ThemeColors.getLabelColor(): Color = getShapes().textSecondary

fun ThemeColors.getBlack(): Color = black

@Composable
fun ThemeColors.getFieldBackground(): Color = getShapes().surfaceVariant

@Composable
fun ThemeColors.getMenuBackground(): Color = getShapes().background

/** The fill of a disabled text field. */
val ThemeColors.ContainerDisabled: Color
    get() = Gray200
