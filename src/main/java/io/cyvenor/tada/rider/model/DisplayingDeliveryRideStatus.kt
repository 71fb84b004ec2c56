/*
 * Defines the steps shown for a delivery ride. Each step carries a colour, a string resource and
 * whether rebooking is allowed, and data aggregates are mapped onto these steps.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

enum class DisplayingDeliveryRideStatus(
    val baseColor: DeliveryRideStatusColor,
    val strRes: Int,
    val rebookEnable: Boolean
) {
    CREATED(DeliveryRideStatusColor.GREEN, R.string.delivery_ride_status_created, false),
    /**
     * Both cancelled states share one string; only their place in getHeaderList sets them apart.
     */
    CANCELLED_BEFORE_ARRIVED(DeliveryRideStatusColor.RED, R.string.delivery_ride_status_cancelled, true),
    PICKUP(DeliveryRideStatusColor.GREEN, R.string.delivery_ride_status_pickup, false),
    CANCELLED_AFTER_ARRIVED(DeliveryRideStatusColor.RED, R.string.delivery_ride_status_cancelled, true),
    DELIVERY(DeliveryRideStatusColor.GREEN, R.string.delivery_ride_status_delivery, false),
    /**
     * rebookEnable is true only for the end states: both cancellations, FINISHED and RETURNED.
     */
    FINISHED(DeliveryRideStatusColor.GREEN, R.string.delivery_ride_status_finished, true),
    RETURN(DeliveryRideStatusColor.RED, R.string.delivery_ride_status_return, false),
    RETURNED(DeliveryRideStatusColor.RED, R.string.delivery_ride_status_returned, true);

    companion object {
        /**
         * Several aggregates fold into one step: waiting, warehouse and missing all show as
         * PICKUP, and FAILED shows as DELIVERY. A null or unlisted aggregate gives null, and
         * CREATED and the cancelled states are never returned here.
         */
        fun fromDeliveryStatusAggregate(aggregate: DeliveryStatusAggregate?): DisplayingDeliveryRideStatus? =
            when (aggregate) {
                DeliveryStatusAggregate.WAITING_PICKUP,
                DeliveryStatusAggregate.TO_WAREHOUSE,
                DeliveryStatusAggregate.AT_WAREHOUSE,
                DeliveryStatusAggregate.MISSING -> PICKUP
                DeliveryStatusAggregate.ON_DELIVERY,
                DeliveryStatusAggregate.FAILED -> DELIVERY
                DeliveryStatusAggregate.DELIVERED -> FINISHED
                DeliveryStatusAggregate.ON_RETURN -> RETURN
                DeliveryStatusAggregate.RETURNED -> RETURNED
                else -> null
            }
    }
}
