package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The colours of Switch, by position: for an enabled switch the thumb, track and thumb border when
 * checked and unchecked, and the track border (which follows checked only); then for a disabled
 * switch the thumb, track and thumb border when checked and unchecked.
 */
class ToggleSwitchColors(
    private val checkedThumbColor: Color,
    private val uncheckedThumbColor: Color,
    private val checkedTrackColor: Color,
    private val uncheckedTrackColor: Color,
    private val checkedThumbBorderColor: Color,
    private val uncheckedThumbBorderColor: Color,
    private val checkedTrackBorderColor: Color,
    private val uncheckedTrackBorderColor: Color,
    private val disabledCheckedThumbColor: Color,
    private val disabledUncheckedThumbColor: Color,
    private val disabledCheckedTrackColor: Color,
    private val disabledUncheckedTrackColor: Color,
    private val disabledCheckedThumbBorderColor: Color,
    private val disabledUncheckedThumbBorderColor: Color,
) {
    @Composable
    fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        if (enabled) {
            if (checked) checkedThumbColor else uncheckedThumbColor
        } else {
            if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
        }
    )

    @Composable
    fun trackColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        if (enabled) {
            if (checked) checkedTrackColor else uncheckedTrackColor
        } else {
            if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
        }
    )

    @Composable
    fun thumbBorderColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        if (enabled) {
            if (checked) checkedThumbBorderColor else uncheckedThumbBorderColor
        } else {
            if (checked) disabledCheckedThumbBorderColor else disabledUncheckedThumbBorderColor
        }
    )

    @Composable
    fun trackBorderColor(checked: Boolean): State<Color> = rememberUpdatedState(
        if (checked) checkedTrackBorderColor else uncheckedTrackBorderColor
    )
}
