/*
 * Loads a delivery ride and its general ride record together for one ride id. Two async children
 * run in one coroutineScope. One fetches the delivery ride and fills each tagged delivery's
 * parcelTypes from the region's tag catalogue, and the other fetches the ride. Both results are
 * awaited into a Pair.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetDeliveryRideUseCase(
        dispatcher: CoroutineDispatcher,
        private val deliveryDataSource: DeliveryApi,
        private val rideDataSource: RideApi
) : BaseUseCase<GetDeliveryRideAndRideParameter, Pair<DeliveryRideResponse, RideModel>>(
        dispatcher
) {
    override suspend fun execute(param: GetDeliveryRideAndRideParameter): Pair<DeliveryRideResponse, RideModel> = coroutineScope {
        val rideId = param.rideId
        val withStatusRecordedTime = param.withStatusRecordedTime
        val deliveryRide = async {
            val deliveryRide = deliveryDataSource.getDeliveryRideAsSuspend(rideId, withStatusRecordedTime)
            // The region and tag catalogue are fetched once, and only when at least one delivery
            // has tagging, so untagged rides skip both calls.
            if (deliveryRide.deliveries.any { it.tagging != null }) {
                val region = deliveryDataSource.getRegion()
                val parcelTags = deliveryDataSource.getDeliveryTag(region.code, listOf())
                // Resolve each delivery's tagged parcel types; a non-blank comment becomes an "Others" tag.
                for (delivery in deliveryRide.deliveries) {
                    // Untagged deliveries are skipped and keep their existing parcelTypes.
                    val tagging = delivery.tagging ?: continue
                    // A catalogue tag matches if its id is in tagIds or itemTagIds. A tag in both
                    // lists is added only once, since filter visits each catalogue entry once.
                    val tagList = parcelTags.content.filter {
                        tagging.tagIds.contains(it.id) || tagging.itemTagIds.contains(it.id)
                    }.toMutableList()

                    if (!tagging.comment.isNullOrBlank()) tagList.add(ParcelType(DeliveryParcelTag.Others.key, tagging.comment
                            ?: "", null, null))
                    delivery.parcelTypes = tagList
                }
            }
            deliveryRide
        }
        val ride = async { rideDataSource.getRideAsSuspend(rideId) }
        return@coroutineScope Pair(deliveryRide.await(), ride.await())
    }
}
