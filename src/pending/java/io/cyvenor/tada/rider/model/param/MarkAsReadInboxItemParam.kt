package io.cyvenor.tada.rider.model.param

import md.c_2

/**
 * Unlike the Parcelable params, this one is not Parcelable, and both fields may be null.
 */
data class MarkAsReadInboxItemParam(
        @c_2(value = "topicIdentifier")
        val topicIdentifier: String?,
        @c_2(value = "id")
        val id: String?
)
