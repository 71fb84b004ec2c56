/*
 * Gson maps the available flag and the list of existing identifiers onto this plain holder, which
 * is not Parcelable.
 */
package io.cyvenor.tada.rider.model.response

import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.ExistingIdentifier

data class CheckSignUpResponse(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("existing")
    val existing: List<ExistingIdentifier>
)
