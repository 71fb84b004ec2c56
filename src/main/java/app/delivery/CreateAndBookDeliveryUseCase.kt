package app.delivery

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPriority
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates the order's deliveries and books one ride for them; the new ride is tracked under the
 * priority of its deliveries.
 */
class CreateAndBookDeliveryUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val tadaEventLogger: AnalyticsTracker,
) : BaseUseCase<DeliveryBulkCreateAndBookParam, DeliveryRideResponse>(dispatcher) {

    override suspend fun execute(param: DeliveryBulkCreateAndBookParam): DeliveryRideResponse {
        val ride = deliveryDataSource.createAndBookDelivery(param)
        tadaEventLogger.trackDeliveryRideCreated(
            param.deliveries.firstOrNull()?.let { DeliveryPriority.fromValue(it.priority) }
        )
        return ride
    }
}
