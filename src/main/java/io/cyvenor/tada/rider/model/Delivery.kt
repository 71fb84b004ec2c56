package io.cyvenor.tada.rider.model

/** A delivery, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.Delivery. */
typealias Delivery = io.cyvenor.tada.rider.data.legacy.app.Delivery
