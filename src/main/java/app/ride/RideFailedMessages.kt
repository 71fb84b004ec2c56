/*
 * Turns the failed messages that getRideStatus returns for a ride into chat messages. Text
 * messages become FailedUserMessage and file messages become FailedFileMessage, each keeping the
 * message body and its creation time. A null response gives an empty list.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageType
import io.cyvenor.tada.rider.view.chat.ChatMessage
import kotlinx.coroutines.CoroutineDispatcher

class RideFailedMessages(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<RideFailedMessages.Param, List<ChatMessage>>(dispatcher) {

    override suspend fun execute(parameters: Param): List<ChatMessage> {
        return rideDataSource.getRideStatus(parameters.rideId).orEmpty().map { failedChatMessage ->
            when (FailedMessageType.fromValue(failedChatMessage.failedMessage.type)) {
                FailedMessageType.TEXT -> ChatMessage.FailedUserMessage(failedChatMessage.failedMessage.message, failedChatMessage.failedMessage.createdAt)
                FailedMessageType.FILE -> ChatMessage.FailedFileMessage(failedChatMessage.failedMessage.message, failedChatMessage.failedMessage.createdAt)
            }
        }
    }

    data class Param(val rideId: String)
}
