/*
 * Shows or hides the clutch event layout according to the state and sets its text, which is empty
 * when the state has none.
 */
package io.cyvenor.tada.rider.view.signup

import android.view.View
import state.ClutchEventState

class ClutchEventBinder(
    private val activity: SignUpPersonalInfoActivity
) {
    fun bindState(state: ClutchEventState) {
        activity.binding.clutchEventLayout.visibility = if (state.isVisible()) View.VISIBLE else View.GONE
        activity.binding.clutchEventText.text = state.text().orEmpty()
    }
}
