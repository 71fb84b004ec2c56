/*
 * Turns a chat message that failed or is still loading into a FailedMessage and submits it through
 * the ride API for retry under the given ride id. Text variants carry their message text and file
 * variants their url, each tagged with the matching FailedMessageType value and the message's
 * createdAt. Any other ChatMessage subtype is rejected with IllegalArgumentException before any
 * request is made.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.FailedMessage
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageType
import io.cyvenor.tada.rider.view.chat.ChatMessage
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resend failed message use case
 */
class ResendFailedMessageUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<ResendFailedMessageUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        // Binding chatMessage in the when lets each branch smart-cast to its subtype and read that
        // subtype's fields.
        val failedMessage = when (val chatMessage = parameters.chatMessage) {
            is ChatMessage.FailedUserMessage -> {
                FailedMessage(
                    FailedMessageType.TEXT.value,
                    chatMessage.createdAt,
                    chatMessage.message
                )
            }

            is ChatMessage.LoadingUserMessage -> {
                // A message still loading is packed exactly like a failed text message, so it can
                // be resent as well.
                FailedMessage(
                    FailedMessageType.TEXT.value,
                    chatMessage.createdAt,
                    chatMessage.message
                )
            }

            is ChatMessage.FailedFileMessage -> {
                FailedMessage(
                    FailedMessageType.FILE.value,
                    chatMessage.createdAt,
                    chatMessage.url
                )
            }

            is ChatMessage.LoadingFileMessage -> {
                // File variants send the url, not message text, as the payload, tagged FILE
                // instead of TEXT.
                FailedMessage(
                    FailedMessageType.FILE.value,
                    chatMessage.createdAt,
                    chatMessage.url
                )
            }

            else -> throw IllegalArgumentException("chat message type is SuccessBaseMessage")
        }

        // The list item pairs the ride id and the message's createdAt with the payload built
        // above. The call's result is not returned, since execute yields Unit, and exceptions from
        // the API propagate to the caller.
        rideDataSource.retryFailedMessage(
            FailedMessageListItem(
                parameters.rideId,
                parameters.chatMessage.createdAt,
                failedMessage
            )
        )
    }

    data class Param(val rideId: String,
                     val chatMessage: ChatMessage)
}
