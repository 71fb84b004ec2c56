/*
 * Holds a status icon and text resource, a direct flag, and optional time text.
 */
package cytavel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CytaVelStatusUiModel(
    @DrawableRes
    val statusDrawableRes: Int,
    @StringRes
    val statusTextRes: Int,
    val isDirect: Boolean,
    val timeText: String?
)
