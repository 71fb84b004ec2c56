package io.cyvenor.tada.rider.data.legacy.app

/** A delivery's status as shown, under the name these callers import; see model.DisplayingDeliveryRideStatus. */
typealias DisplayingDeliveryRideStatus = io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
