package io.cyvenor.tada.rider.model.response

import md.c_2

data class GetCorpInvitationResponse(
    @c_2("id") val id: String,
    @c_2("corporateName") val corporateName: String? = null,
    @c_2("status") private val _status: String
) {
    /**
     * This is parsed again from _status on every access. The result is not cached.
     */
    val status: CorpInvitationStatus
        get() = CorpInvitationStatus.fromId(_status)
}
