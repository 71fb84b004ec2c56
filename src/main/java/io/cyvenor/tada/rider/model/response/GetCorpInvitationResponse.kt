/*
 * Wraps a corporate invitation and turns its raw status string into a CorpInvitationStatus when
 * read.
 */
package io.cyvenor.tada.rider.model.response

import com.google.gson.annotations.SerializedName

data class GetCorpInvitationResponse(
    @SerializedName("id") val id: String,
    @SerializedName("corporateName") val corporateName: String? = null,
    @SerializedName("status") private val _status: String
) {
    /**
     * Parsed again on each access; the !! throws if fromId returns null for an unknown value.
     */
    val status: CorpInvitationStatus
        get() = CorpInvitationStatus.fromId(_status)!!
}
