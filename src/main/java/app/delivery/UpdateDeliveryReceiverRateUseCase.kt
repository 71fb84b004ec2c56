/*
 * Posts a receiver's rating for one delivery and passes back the server's reply untouched.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.UpdateDeliveryReceiverRateParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam
import kotlinx.coroutines.CoroutineDispatcher

/** Sends the receiver's rating of the delivery [UpdateDeliveryReceiverRateParam.id]. */
class UpdateDeliveryReceiverRateUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
) : BaseUseCase<UpdateDeliveryReceiverRateParam, Any>(dispatcher) {

    /**
     * Rate, tags and comment go into DeliveryRateParam in that order, sent for input.id; the reply
     * is typed Any, so callers can only check that the call returned.
     */
    override suspend fun execute(input: UpdateDeliveryReceiverRateParam): Any =
        deliveryRepository.postDeliveryRate(input.id, DeliveryRateParam(input.rate, input.tags, input.comment))
}
