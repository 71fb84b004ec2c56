/*
 * Composable content that shows a checkbox-style icon message with the feedback-submitted string
 * for 2000 milliseconds.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.compose.runtime.Composable
import io.cyvenor.tada.rider.R
import app.ui2.CheckBoxStyle
import app.ui2.showIconMessage

internal class SnackbarContent(
    private val activity: TripDetailActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showIconMessage(
            iconType = CheckBoxStyle.CheckBox,
            message = activity.getString(R.string.feedback_submitted),
            durationMillis = 2000
        )
    }
}
