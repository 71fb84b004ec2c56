/*
 * Turns a validation event from the profile edit flow into UI. Each failure shows its message on
 * the matching input, and Complete moves on to the referral check or straight to sign-up.
 */
package io.cyvenor.tada.rider.view.signup

import io.cyvenor.tada.rider.data.legacy.app.UserEditEvent

class UserEditEventHandler(
    private val activity: SignUpPersonalInfoActivity
) {
    fun handleEvent(event: UserEditEvent) {
        // Errors from an earlier event are cleared first, so only the current failure is shown.
        activity.clearFieldErrors()
        when (event) {
            is UserEditEvent.NameEmptyFail -> {
                activity.binding.nameInput.error = activity.getString(event.resMessage)
            }
            is UserEditEvent.NameLimitFail -> {
                activity.binding.nameInput.error = activity.getString(event.resMessage)
            }
            is UserEditEvent.EmailFail -> {
                activity.binding.emailInput.error = activity.getString(event.resMessage)
            }
            is UserEditEvent.Complete -> {
                // The code is trimmed so that the value passed to the check has no surrounding
                // whitespace.
                val code = activity.binding.referralCodeInput.text
                    .trim()
                    .toString()
                // A non-blank code is checked first; otherwise the rider is signed up at once.
                if (!code.isBlank()) {
                    activity.viewModelOf().checkReferralCode(code)
                } else {
                    activity.signUp()
                }
            }
        }
    }
}
