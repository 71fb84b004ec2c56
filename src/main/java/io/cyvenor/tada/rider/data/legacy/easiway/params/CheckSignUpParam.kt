/*
 * Holds the phone, provider and identity details sent to check sign-up, with Gson annotations
 * setting the JSON keys.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import com.google.gson.annotations.SerializedName

/**
 * Callers must give phone, provider, identifier, appId and imei, while idtoken and accessToken
 * default to null.
 */
data class CheckSignUpParam(@SerializedName("phone") val phone: String,
                            @SerializedName("provider") val provider: String,
                            @SerializedName("identifier") val identifier: String,
                            @SerializedName("appId") val appId: String,
                            @SerializedName("idtoken") val idtoken: String? = null,
                            @SerializedName("accessToken") val accessToken: String? = null,
                            @SerializedName("imei") val imei: String)
