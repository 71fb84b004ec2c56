package app.booking.coachmark

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors

// The coach mark card's background and text weight under the names GuideStep reads them by.

/** The coach mark card: the darkest gray of the theme, so its white text stays readable. */
val ThemeColors.coachMarkBackground: Color
    get() = gray900

/**
 * The weight of the coach mark's texts. The letter stands for one of the Companion's getters;
 * which one is not known, Medium is taken.
 */
fun FontWeight.Companion.i(): FontWeight = Medium
