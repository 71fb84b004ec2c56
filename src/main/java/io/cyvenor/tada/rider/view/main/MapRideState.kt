package io.cyvenor.tada.rider.view.main

/** Stages of a ride request as the map follows it. */
enum class MapRideState {
    Requested,
    Accepted,
    Arrived
}
