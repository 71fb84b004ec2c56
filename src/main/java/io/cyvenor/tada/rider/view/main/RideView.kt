/*
 * Extension helpers for ride screen values: one tests whether a PaymentMethod2 counts as ABA
 * payment, by direct match or through PaymentMethodTypeChecks, and one maps a nullable RideState
 * to the integer value of its matching RideStatus.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.value
import payment3.PaymentMethod2
import app.locale.PaymentMethodTypeChecks

fun PaymentMethod2.isAbaPayment(): Boolean =
    this == PaymentMethod2.ABA_PAY || PaymentMethodTypeChecks.isAbaPayType(this)

/**
 * A null receiver and any unlisted RideState yield null; Pending, Finished and the cancelled
 * variants match by type, so every instance of them maps.
 */
fun RideState?.toRideStatusValue(): Int? = when (this) {
    is RideState.Pending -> RideStatus.PENDING.value
    RideState.AssignedState -> RideStatus.ASSIGNED.value
    RideState.PickupState -> RideStatus.PICKUP.value
    RideState.PickupArrivedState -> RideStatus.PICKUP_ARRIVED.value
    RideState.InUseState -> RideStatus.INUSE.value
    is RideState.Finished -> RideStatus.FINISHED.value
    RideState.UserCancelledState -> RideStatus.USER_CANCELED.value
    is RideState.DriverCancelled -> RideStatus.DRIVER_CANCELED.value
    is RideState.AccidentCancelled -> RideStatus.ACCIDENT_CANCELED.value
    else -> null
}
