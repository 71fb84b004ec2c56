/*
 * Turns a delivery ride's ride status, its furthest-advanced parcel status and its pickup-arrival
 * time into one status for display. Both public entry points pick the delivery with the highest
 * statusValue and hand it to resolveStatus. resolveStatus checks cancellation first, then tries
 * ordered predicates where the first match wins. Most predicates compare the numeric status field
 * of DeliveryStatus against fixed stages, so they rely on those numbers rising in stage order.
 */
package deliverystatus

import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatus
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRide
import org.joda.time.DateTime

object DeliveryDisplayStatusMapper {
    /**
     * Uses the same four cancel statuses as isCancelledBeforeArrival, and only the presence of an
     * arrival time tells the two apart, so a cancelled ride matches exactly one of them.
     */
    private fun isCancelledAfterArrival(rideStatus: RideStatus?, arriveTime: DateTime?): Boolean = arrayOf(
        RideStatus.USER_CANCELED,
        RideStatus.DRIVER_CANCELED,
        RideStatus.ACCIDENT_CANCELED,
        RideStatus.COMPANY_CANCELED
    ).contains(rideStatus) && arriveTime != null

    private fun isCancelledBeforeArrival(rideStatus: RideStatus?, arriveTime: DateTime?): Boolean = arrayOf(
        RideStatus.USER_CANCELED,
        RideStatus.DRIVER_CANCELED,
        RideStatus.ACCIDENT_CANCELED,
        RideStatus.COMPANY_CANCELED
    ).contains(rideStatus) && arriveTime == null

    private fun isPending(rideStatus: RideStatus?): Boolean = rideStatus == RideStatus.PENDING

    /**
     * The range is open at the warehouse stage and closed at FINISHED: a status equal to
     * WAITING_AT_WAREHOUSE does not count, but one equal to FINISHED does.
     */
    private fun isInDelivery(rideStatus: RideStatus?, deliveryStatus: DeliveryStatus): Boolean = rideStatus == RideStatus.INUSE
            && deliveryStatus.status > DeliveryStatus.WAITING_AT_WAREHOUSE.status
            && deliveryStatus.status <= DeliveryStatus.FINISHED.status

    private fun isFinished(rideStatus: RideStatus?, deliveryStatus: DeliveryStatus): Boolean = rideStatus == RideStatus.FINISHED && deliveryStatus == DeliveryStatus.FINISHED

    /**
     * INUSE is listed here too, so an in-use ride whose delivery is still below the warehouse
     * stage shows as pickup.
     */
    private fun isPickingUp(rideStatus: RideStatus?, deliveryStatus: DeliveryStatus): Boolean = arrayOf(
        RideStatus.PICKUP,
        RideStatus.PICKUP_ARRIVED,
        RideStatus.INUSE
    ).contains(rideStatus) && deliveryStatus.status < DeliveryStatus.WAITING_AT_WAREHOUSE.status

    private fun isReturning(rideStatus: RideStatus?, deliveryStatus: DeliveryStatus): Boolean = arrayOf(
        RideStatus.INUSE,
        RideStatus.INUSE_WITH_CANCEL_PENDING
    ).contains(rideStatus) && deliveryStatus.status > DeliveryStatus.WAITING_TO_RETURN.status && deliveryStatus.status <= DeliveryStatus.RETURNED.status

    /**
     * Any status numbered above FINISHED on a finished ride counts as returned, while an exact
     * FINISHED is taken earlier by isFinished.
     */
    private fun isReturned(rideStatus: RideStatus?, deliveryStatus: DeliveryStatus): Boolean =
        rideStatus == RideStatus.FINISHED && deliveryStatus.status > DeliveryStatus.FINISHED.status

    fun toDisplayStatus(response: DeliveryRideResponse): DisplayingDeliveryRideStatus {
        val rideStatus = response.rideDetail.rideStatus
        // maxByOrNull gives null for an empty deliveries list, which resolveStatus turns into
        // CREATED; with statusValues 2, 5 and 3, the delivery with 5 is used.
        val deliveryStatus = response.deliveries.maxByOrNull { it.statusValue }?.getStatusEnum()
        return resolveStatus(rideStatus, deliveryStatus, response.rideDetail.pickUpArrivedTime)
    }

    fun toDisplayStatusFromMyRide(response: MyDeliveryRide): DisplayingDeliveryRideStatus {
        val rideStatus = response.rideStatus
        val deliveryStatus = response.deliveries.maxByOrNull { it.statusValue }?.getStatusEnum()
        return resolveStatus(rideStatus, deliveryStatus, response.pickUpArrivedTime)
    }

    fun resolveStatus(
        rideStatus: RideStatus?,
        deliveryStatus: DeliveryStatus?,
        pickUpArrivedTime: DateTime?,
    ): DisplayingDeliveryRideStatus {
        if (deliveryStatus == null) {
            return DisplayingDeliveryRideStatus.CREATED
        }

        // Cancelled
        if (isCancelledAfterArrival(rideStatus, pickUpArrivedTime)) {
            return DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED
        } else if (isCancelledBeforeArrival(rideStatus, pickUpArrivedTime)) {
            return DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED
        }

        // A cancelled ride never reaches this block. Order decides overlaps: an INUSE ride is
        // tested for return, then delivery, then pickup.
        return when {
            isFinished(rideStatus, deliveryStatus) -> DisplayingDeliveryRideStatus.FINISHED
            isReturned(rideStatus, deliveryStatus) -> DisplayingDeliveryRideStatus.RETURNED
            isReturning(rideStatus, deliveryStatus) -> DisplayingDeliveryRideStatus.RETURN
            isInDelivery(rideStatus, deliveryStatus) -> DisplayingDeliveryRideStatus.DELIVERY
            isPickingUp(rideStatus, deliveryStatus) -> DisplayingDeliveryRideStatus.PICKUP
            // A pending ride and any case that no predicate matches both show as CREATED.
            isPending(rideStatus) -> DisplayingDeliveryRideStatus.CREATED
            else -> DisplayingDeliveryRideStatus.CREATED
        }
    }

    // The shared mapper under the name its Java-style callers reach it by.
    val instance: DeliveryDisplayStatusMapper get() = this
}
