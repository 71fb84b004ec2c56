/*
 * Gson request body with a required phone and nullable recaptchaToken, hmsVerifyToken, deviceUuid
 * and region. Under Gson's defaults, null fields are left out of the JSON.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class RequestOtpParam(@SerializedName("phone") val phone: String,
                           @SerializedName("recaptchaToken") val recaptchaToken: String?,
                           @SerializedName("hmsVerifyToken") val hmsVerifyToken: String?,
                           @SerializedName("deviceUuid") val deviceUuid: String?,
                           @SerializedName("region") val region: String?)
