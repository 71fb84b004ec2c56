/*
 * Carries the request body for changing a login identifier, with its JSON keys fixed by Gson
 * annotations.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import com.google.gson.annotations.SerializedName

/**
 * Callers must give type, identifier and imei; appId, idtoken and accessToken default to null.
 */
data class ChangeIdentifierParam(@SerializedName("type") val type: String,
                                 @SerializedName("identifier") val identifier: String,
                                 @SerializedName("appId") val appId: String? = null,
                                 @SerializedName("idtoken") val idtoken: String? = null,
                                 @SerializedName("accessToken") val accessToken: String? = null,
                                 @SerializedName("imei") val imei: String)
