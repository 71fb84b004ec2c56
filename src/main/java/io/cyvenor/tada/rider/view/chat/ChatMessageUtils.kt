package io.cyvenor.tada.rider.view.chat

import com.sendbird.android.GroupChannel

object ChatMessageUtils {
    /**
     * A sent message is unread while some member of the channel has not read it; local rows are
     * never counted.
     */
    fun isUnread(channel: GroupChannel?, message: ChatMessage): Boolean =
        message is ChatMessage.SuccessBaseMessage && (channel?.getReadReceipt(message.baseMessage) ?: 0) > 0
}
