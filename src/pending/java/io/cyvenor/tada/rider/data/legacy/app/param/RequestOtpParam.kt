package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Only phone is required; tokens, device id and region may be null.
 */
data class RequestOtpParam(@c_2("phone") val phone: String,
                           @c_2("recaptchaToken") val recaptchaToken: String?,
                           @c_2("hmsVerifyToken") val hmsVerifyToken: String?,
                           @c_2("deviceUuid") val deviceUuid: String?,
                           @c_2("region") val region: String?)
