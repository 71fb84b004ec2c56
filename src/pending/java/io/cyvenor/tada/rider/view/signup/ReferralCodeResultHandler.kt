package io.cyvenor.tada.rider.view.signup

import app.dialog2.MessageDialog
import io.cyvenor.tada.rider.data.legacy.app.response.CheckReferralCodeResponse
import app.resource2.Resource

class ReferralCodeResultHandler(
    private val activity: SignUpPersonalInfoActivity
) {
    fun handleResult(result: Resource) {
        when (result) {
            // Loading changes nothing; only a later success or error acts.
            Resource.LoadingState -> {
            }
            is Resource.ErrorState -> {
                // Any error exits the screen.
                activity.onExitButtonClicked()
            }
            is Resource.SuccessState -> {
                // A blocked code shows a dialog, and state resets only when the dialog callback
                // runs.
                if (result.data.referralCodeBlock) {
                    MessageDialog(
                        activity,
                        activity.getString(2131822746),
                        activity.getString(2131821215),
                        callback = DialogDismissCallback(activity),
                        buttonText = activity.getString(2131820846).uppercase(),
                        isCancelable = true
                    ).show()
                } else {
                    activity.resetState()
                }
            }
        }
    }

    /**
     * Passed to MessageDialog; each invoke resets the activity state.
     */
    private class DialogDismissCallback(
        private val activity: SignUpPersonalInfoActivity
    ) : () -> Unit {
        override fun invoke() {
            dismissRequested()
        }

        private fun dismissRequested() {
            activity.resetState()
        }
    }
}
