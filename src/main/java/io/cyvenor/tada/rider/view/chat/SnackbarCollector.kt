/*
 * Shows a toast message at the top of the screen with a dark background for each Unit event,
 * asking the user to choose a translation language.
 */
package io.cyvenor.tada.rider.view.chat

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import app.overlay.FeatureFlags
import app.overlay.ToastMessage
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarCollector(
    private val activity: ChatActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        showSnackbar()
    }

    private suspend fun showSnackbar() {
        // The toast is tied to the activity's lifecycleScope, and when fromActivity returns null
        // the safe call skips show().
        ToastMessage.fromActivity(
            lifecycleScope = activity.lifecycleScope,
            activity = activity,
            text = activity.getString(R.string.message_choose_translation_language),
            gravity = Gravity.TOP,
            backgroundColor = FeatureFlags.DARK,
        )?.show()
    }
}
