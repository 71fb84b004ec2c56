package io.cyvenor.tada.rider.view.main.locationselect

/**
 * The errors LocationSelectViewModel sends: a server message, a failure without one, or a place
 * outside the rider's region.
 */
sealed interface LocationSelectError {
    data class Message(val message: String) : LocationSelectError
    object Generic : LocationSelectError
    object UnsupportedRegion : LocationSelectError
}
