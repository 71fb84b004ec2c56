package io.cyvenor.tada.rider.view.main.locationselect

/** The outcome of checking that a picked point lies in the rider's region. */
sealed interface LocationSelectEvent {
    object RegionMismatch : LocationSelectEvent
    data class Failure(val message: String) : LocationSelectEvent
}
