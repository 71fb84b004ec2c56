/*
 * Reacts to the result of a referral code check on the sign-up screen. Loading does nothing, and
 * an error calls the activity's exit handler. Success either signs up at once or, for a blocked
 * code, first shows a cancelable message dialog whose positive button leads to the same sign-up
 * call.
 */
package io.cyvenor.tada.rider.view.signup

import app.dialog2.MessageDialog
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import resource.Resource

class ReferralCodeResultHandler(
    private val activity: SignUpPersonalInfoActivity
) {
    fun handleResult(result: Resource<CheckReferralCodeResponse?>) {
        when (result) {
            // No UI change is made while the check is still running.
            Resource.Loading -> {
            }
            is Resource.ErrorState -> {
                // A failed check leaves through the activity's exit handler instead of signing up.
                activity.onExitButtonClicked()
            }
            is Resource.SuccessState -> {
                // A blocked code shows a dialog, and the sign-up goes on only when the dialog
                // callback runs.
                if (result.data?.referralCodeBlock == true) {
                    MessageDialog(
                        activity,
                        activity.getString(2131822746),
                        activity.getString(2131821215),
                        onPositive = DialogDismissCallback(activity),
                        positive = activity.getString(2131820846).uppercase(),
                        cancelable = true
                    ).show()
                } else {
                    activity.signUp()
                }
            }
        }
    }

    /**
     * Passed to MessageDialog; each invoke goes on with the sign-up.
     */
    private class DialogDismissCallback(
        private val activity: SignUpPersonalInfoActivity
    ) : () -> Unit {
        override fun invoke() {
            dismissRequested()
        }

        private fun dismissRequested() {
            activity.signUp()
        }
    }
}
