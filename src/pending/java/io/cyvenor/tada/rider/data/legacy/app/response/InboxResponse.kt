package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel

/**
 * When the constructor is not given hasNext, it defaults to false.
 */
data class InboxResponse(
    @c_2("inboxItems")
    val inboxItems: List<InboxDetailModel>,
    @c_2("hasNext")
    val hasNext: Boolean = false)
