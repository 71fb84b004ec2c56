/*
 * Returns how many deliveries are available in a region by reading the delivery config through the
 * repository.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class DeliveryCountByRegionUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: DeliveryApi,
) : BaseUseCase<Region, Int>(dispatcher) {

    override suspend fun execute(region: Region): Int {
        // A null count for the region code falls back to 10.
        return repository.getDeliveryConfig()
            .getAvailableDeliveryCountByRegion(region.code) ?: 10
    }

    companion object
}
