/*
 * Use case that gives the current sender. GetDeliveryNotificationSettings runs it through
 * executeSafely with shouldFetch true and tolerates a forbidden error.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.Sender

class GetSenderMe(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
) : BaseUseCase<SenderMeParameters, Sender>(dispatcher) {

    /**
     * shouldFetch is passed straight to getDeliveryFeatures, which gives the sender.
     */
    override suspend fun execute(param: SenderMeParameters) = deliveryRepository.getDeliveryFeatures(param.shouldFetch)
}
