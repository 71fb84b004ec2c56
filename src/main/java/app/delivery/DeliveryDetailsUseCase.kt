/*
 * Loads a delivery by id, rebuilds its parcel types from the region's tag list when it carries
 * tagging, and fetches the linked ride if one is set. The result pairs them, with the ride
 * possibly null.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import kotlinx.coroutines.CoroutineDispatcher

class DeliveryDetailsUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val rideDataSource: RideApi,
) : BaseUseCase<String, Pair<Delivery, RideModel?>>(dispatcher) {

    override suspend fun execute(deliveryId: String): Pair<Delivery, RideModel?> {
        val delivery = deliveryDataSource.getDelivery(deliveryId)

        // load tag info
        delivery.tagging?.let { tagging ->
            val region = deliveryDataSource.region
            val parcelTags = deliveryDataSource.getDeliveryTag(
                region.code,
            ).content

            // Keeps a tag when its id appears in either tagIds or itemTagIds; tags in neither list
            // are dropped.
            delivery.parcelTypes = parcelTags.filter { tag ->
                tagging.tagIds.contains(tag.id) || tagging.itemTagIds.contains(tag.id)
            }.toMutableList().apply {
                // A non-blank free-text comment is appended after the matched tags as an extra
                // Others entry.
                tagging.comment?.takeIf { it.isNotBlank() }?.let { comment ->
                    add(
                        ParcelType(DeliveryParcelTag.Others.key, comment, null, null),
                    )
                }
            }
        }

        // Without rideToId no ride request is made, so the pair's second value is null.
        val ride = delivery.rideToId?.let {
            rideDataSource.getRideAsSuspend(it)
        }

        return delivery to ride
    }
}
