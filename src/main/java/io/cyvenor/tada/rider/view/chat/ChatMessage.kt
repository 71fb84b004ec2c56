package io.cyvenor.tada.rider.view.chat

import app.chat.model.LinkedMessage
import app.chat.model.PhoneNumbersInMessage
import com.sendbird.android.BaseMessage

/**
 * One row of the chat list: a message the server holds, or a local text or file message that is
 * still being sent (Loading*) or whose send failed (Failed*). createdAt orders the list and keys
 * the local entries.
 */
sealed class ChatMessage {
    abstract val createdAt: Long

    class SuccessBaseMessage(
        val baseMessage: BaseMessage,
        val phoneNumbers: List<PhoneNumbersInMessage>? = null,
        val linkedPlainMessage: LinkedMessage? = null,
    ) : ChatMessage() {
        override val createdAt: Long
            get() = baseMessage.createdAt
        var isTranslated: Boolean = false
        var isTranslationFailed: Boolean? = null
        var translatedMessage: String? = null
        var linkedTranslationMessage: LinkedMessage? = null
    }

    data class FailedUserMessage(val message: String, override val createdAt: Long) : ChatMessage()

    data class FailedFileMessage(val url: String, override val createdAt: Long) : ChatMessage()

    data class LoadingUserMessage(val message: String, override val createdAt: Long) : ChatMessage(),
        FailedChatMessageProvider {
        override fun toFailedMessage(): ChatMessage = FailedUserMessage(message, createdAt)
    }

    data class LoadingFileMessage(val url: String, override val createdAt: Long) : ChatMessage(),
        FailedChatMessageProvider {
        override fun toFailedMessage(): ChatMessage = FailedFileMessage(url, createdAt)
    }
}
