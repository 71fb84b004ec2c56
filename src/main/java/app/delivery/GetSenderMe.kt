package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CoroutineDispatcher

class GetSenderMe(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
) : BaseUseCase<SenderMeParameters, Any?>(dispatcher) {

    /**
     * shouldFetch is passed straight to getDeliveryFeatures; the result is typed only as Any?.
     */
    override suspend fun execute(param: SenderMeParameters) = deliveryRepository.getDeliveryFeatures(param.shouldFetch)
}
