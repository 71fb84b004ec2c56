/*
 * Pairs a phone number with a code; Gson writes both under those names.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class ValidateOtpParam(
        @SerializedName("phone") val phone: String,
        @SerializedName("code") val code: String
)
