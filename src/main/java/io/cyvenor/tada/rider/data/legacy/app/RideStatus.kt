package io.cyvenor.tada.rider.data.legacy.app

import app.locale.OrderStatus

/**
 * The ride status the API sends as rideStatus; the same codes stand in app.locale.OrderStatus.
 */
typealias RideStatus = OrderStatus

val OrderStatus.value: Int
    get() = code

val OrderStatus.isCanceled: Boolean
    get() = isCanceled()

/**
 * Returns null for codes with no matching status.
 */
fun OrderStatus.Companion.fromValue(value: Int): OrderStatus? = findByCode(value)
