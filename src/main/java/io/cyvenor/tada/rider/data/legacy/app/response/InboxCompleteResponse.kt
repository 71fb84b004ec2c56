/*
 * Gson target for an inbox reply: a success flag, whether unread items exist and an optional
 * unread count.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class InboxCompleteResponse(
    @SerializedName("ok")
    val ok: Boolean = false,
    @SerializedName("hasUnread")
    val hasUnread: Boolean,
    @SerializedName("unreadCount")
    val unreadCount: Int? = null
)
