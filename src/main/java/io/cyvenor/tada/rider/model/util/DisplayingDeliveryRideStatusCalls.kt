package io.cyvenor.tada.rider.model.util

import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRide
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus

/** [displayingDeliveryRideStatus], in the call form these callers use. */
fun DeliveryRideResponse.getDisplayingDeliveryRideStatus(): DisplayingDeliveryRideStatus? = displayingDeliveryRideStatus

/** [displayingDeliveryRideStatus], in the call form these callers use. */
fun MyDeliveryRide.getDisplayingDeliveryRideStatus(): DisplayingDeliveryRideStatus? = displayingDeliveryRideStatus
