/*
 * Gson response holding an optional OTP throttle duration in seconds.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class RequestOtpResponse(@SerializedName("otpThrottleSeconds")
                              val otpThrottleSeconds: Long?)
