/*
 * Puts a non-null referral code into the activity's referral input; null leaves the field as it
 * is.
 */
package io.cyvenor.tada.rider.view.signup

class ReferralCodeBinder(
    private val activity: SignUpPersonalInfoActivity
) {
    fun bindText(text: String?) {
        text?.let {
            activity.binding.referralCodeInput.setText(it)
        }
    }
}
