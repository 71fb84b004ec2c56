/*
 * Use case that fetches the current receiver from the delivery API on the dispatcher given to
 * BaseUseCase; it takes no input, so callers pass Unit.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.Receiver

class GetReceiverMe(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
) : BaseUseCase<Unit, Receiver>(dispatcher) {

    /**
     * The receiver the repository fetches for the rider.
     */
    override suspend fun execute(param: Unit) = deliveryRepository.receiverMe()
}
