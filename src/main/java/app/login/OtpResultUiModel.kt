/*
 * Holds an OTP result: phone number data, optional throttle seconds and error text.
 */
package app.login

import io.cyvenor.tada.rider.view.login.PhoneNumberData

data class OtpResultUiModel(
    val phoneNumberData: PhoneNumberData,
    val otpThrottleSeconds: Long? = null,
    val errorMessage: String? = null,
)
