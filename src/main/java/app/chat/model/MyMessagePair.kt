/*
 * Pairs a chat message with an integer index so both travel as one value.
 */
package app.chat.model

import io.cyvenor.tada.rider.view.chat.ChatMessage

data class MyMessagePair (
    val index: Int,
    val message : ChatMessage
)
