/*
 * Carries a list of chat messages together with a chat URL string as one value.
 */
package app.chat.model

import io.cyvenor.tada.rider.view.chat.ChatMessage

data class MessageListChatUrlPair (
    val messageList: List<ChatMessage>,
    val chatUrl: String
)
