package io.cyvenor.tada.rider.model

/** A delivery ride answer, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse. */
typealias DeliveryRideResponse = io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
