/*
 * Enriches a fetched delivery ride with parcel types taken from its tagging. The ride is fetched
 * first, then the region, then that region's server tag list, each after the last. Each tagged
 * delivery's parcelTypes is replaced by the server tags its tagging names, plus an entry for any
 * comment. The response is changed in place and the same object is returned.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import kotlinx.coroutines.CoroutineDispatcher

class DeliveryRideTagUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: DeliveryApi
) : BaseUseCase<GetDeliveryRideParameters, DeliveryRideResponse>(dispatcher) {
    override suspend fun execute(params: GetDeliveryRideParameters): DeliveryRideResponse {
        val deliveryRideResponse = dataSource.getDeliveryRideAsSuspend(
            params.rideId,
            params.withStatusRecordedTime
        )

        // When no delivery has tagging, the region and tag calls are skipped entirely.
        val hasTag = deliveryRideResponse.deliveries.any { it.tagging != null }

        if (!hasTag) {
            return deliveryRideResponse
        }

        val region = dataSource.getRegion()
        val serverTags = dataSource.getDeliveryTag(region.code)

        val tags = serverTags.content

        // Deliveries with null tagging are skipped and keep their current parcelTypes.
        deliveryRideResponse.deliveries.forEach { delivery ->
            val tagging = delivery.tagging ?: return@forEach
            // Results follow the server list's order, and an id present in both tagIds and
            // itemTagIds yields one entry.
            val parcelTypes = tags.filter {
                tagging.tagIds.contains(it.id) || tagging.itemTagIds.contains(it.id)
            }.toMutableList()

            // A free-text comment is appended as an extra "Others" parcel type
            if (tagging.comment.isNullOrBlank().not()) {
                parcelTypes.add(
                    ParcelType(
                        DeliveryParcelTag.Others.key,
                        tagging.comment ?: "",
                        null,
                        null
                    )
                )
            }
            delivery.parcelTypes = parcelTypes
        }

        return deliveryRideResponse
    }
}
