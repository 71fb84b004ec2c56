/*
 * Shows or hides the referral box and writes the label, the amount and a string resource into its
 * text. It fills the code input only when the state has a code.
 */
package io.cyvenor.tada.rider.view.signup

import android.view.View
import state.ReferralState

class ReferralBoxBinder(
    private val activity: SignUpPersonalInfoActivity
) {
    fun bindReferral(state: ReferralState) {
        activity.binding.referralBox.visibility = if (state.isVisible()) View.VISIBLE else View.GONE
        activity.binding.referralText.text = "${state.label()} ${state.amount()} ${activity.getString(2131821937)}"
        state.referralCode()?.let {
            activity.binding.referralCodeInput.setText(it)
        }
    }
}
