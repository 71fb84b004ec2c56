package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CoroutineDispatcher

class GetReceiverMe(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
) : BaseUseCase<Unit, Any?>(dispatcher) {

    /**
     * The result is typed only as Any?, so callers must cast it.
     */
    override suspend fun execute(param: Unit) = deliveryRepository.receiverMe()
}
