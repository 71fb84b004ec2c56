/*
 * Holds a corporate invitation parsed by Gson and turns its raw status string into a
 * CorpInvitationStatus on each read.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class GetCorpInvitationResponse(
    @SerializedName("id")
    val id: String,
    /**
     * 法人名
     */
    @SerializedName("corporateName")
    val corporateName: String? = null,
    @SerializedName("status")
    private val _status: String) {
    /**
     * The !! throws whenever fromId returns null for the stored string.
     */
    val status: CorpInvitationStatus
        get() = CorpInvitationStatus.fromId(_status)!!
}
