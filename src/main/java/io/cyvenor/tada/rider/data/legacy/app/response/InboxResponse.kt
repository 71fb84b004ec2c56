/*
 * Gson-mapped inbox list response that pairs the items with a hasNext flag, which defaults to
 * false in Kotlin constructor calls.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel

data class InboxResponse(
    @SerializedName("inboxItems")
    val inboxItems: List<InboxDetailModel>,
    @SerializedName("hasNext")
    val hasNext: Boolean = false)
