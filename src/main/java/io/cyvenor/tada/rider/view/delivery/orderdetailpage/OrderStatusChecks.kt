package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import app.locale.OrderStatus
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.model.util.getDisplayingDeliveryRideStatus

/** True when the driver cancelled the ride. */
internal fun OrderStatus.isDriverCanceled(): Boolean = this == OrderStatus.DRIVER_CANCELED

/**
 * The status a delivery ride shows, in the call form the response observer uses; like
 * Delivery.getDisplayingDeliveryRideStatus, a ride whose status maps to none is an error.
 */
internal fun getDisplayingDeliveryRideStatus(response: DeliveryRideResponse): DisplayingDeliveryRideStatus =
    response.getDisplayingDeliveryRideStatus()!!
