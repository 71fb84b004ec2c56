/*
 * Holds user profile fields for a request body. Every field is nullable, and Gson omits null
 * fields by default, so unset values are left out.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class UserUpdateParam(
        @SerializedName("email") val email: String?,
        @SerializedName("locale") val locale: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("birth") val birth: String?,
        @SerializedName("gender") val gender: String?,
        @SerializedName("phone") val phone: String?
)
