package app.order

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Whether a delivery order can be created in the rider's region: the delivery config must open
 * on-demand delivery for both its country and its city. A null region is false.
 */
class GetCreateOrderAvailabilityUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
) : BaseUseCase<RegionModel?, Boolean>(dispatcher) {

    override suspend fun execute(input: RegionModel?): Boolean =
        deliveryDataSource.getDeliveryConfig(false).isDeliveryAvailable(input)
}
