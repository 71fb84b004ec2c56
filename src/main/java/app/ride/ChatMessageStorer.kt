/*
 * Passes a ride id and a chat message's creation time to the ride API's ETA lookup and discards
 * whatever that call returns, so execute yields only Unit.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.view.chat.ChatMessage
import kotlinx.coroutines.CoroutineDispatcher

class ChatMessageStorer(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi
) : BaseUseCase<ChatMessageStorer.Param, Unit>(dispatcher) {

    data class Param(
        val rideId: String,
        val chatMessage: ChatMessage
    )

    override suspend fun execute(param: Param) {
        rideDataSource.getRideEta(param.rideId, param.chatMessage.createdAt)
    }
}
