/*
 * Holds a sign-up check reply, read by Gson: an availability flag plus a list of existing
 * identifiers.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class CheckSignUpResponse(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("existing")
    val existing: List<ExistingIdentifier>)
