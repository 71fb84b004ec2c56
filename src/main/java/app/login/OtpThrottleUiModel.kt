/*
 * Carries whether OTP retry is enabled, and whether and what countdown text shows.
 */
package app.login

data class OtpThrottleUiModel(
        val retryEnabled: Boolean,
        val countShow: Boolean,
        val countText: String?
)
