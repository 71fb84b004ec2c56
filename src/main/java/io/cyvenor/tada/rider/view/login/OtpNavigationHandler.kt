/*
 * Starts the OTP check screen for a phone result, after recording the result's country and the
 * phone identifier type.
 */
package io.cyvenor.tada.rider.view.login

import app.login.OtpResultUiModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType

class OtpNavigationHandler(private val fragment: LoginFragment) {
    suspend fun startOtpCheck(otpResult: OtpResultUiModel) {
        fragment.run {
            // Nothing happens while the fragment's binding is null or the fragment has no context.
            binding?.let {
                otpResult.phoneNumberData.run {
                    setCountry(this.countryNameCode, this.countryCodeWithPlus)
                    identifierType = IdentifierType.PHONE
                    context?.let {
                        // The result is delivered back to this fragment under request code 99,
                        // with the throttle seconds and error message from the same result.
                        startActivityForResult(
                            OtpCheckActivity.createIntent(
                                it,
                                this,
                                otpResult.otpThrottleSeconds,
                                otpResult.errorMessage
                            ), 99
                        )
                    }
                }
            }
        }
    }
}
