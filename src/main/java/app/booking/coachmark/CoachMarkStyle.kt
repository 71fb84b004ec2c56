package app.booking.coachmark

import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

// The coach mark card's background under the name GuideStep reads it by.

/** The coach mark card: the darkest gray of the theme, so its white text stays readable. */
val ThemeColors.coachMarkBackground: Color
    get() = gray900
