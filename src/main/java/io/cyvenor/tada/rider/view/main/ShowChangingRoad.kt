package io.cyvenor.tada.rider.view.main

import route.RideIdRequest

/** Whether the banner telling of a changed road shows, for the ride it is about. */
data class ShowChangingRoad(val show: Boolean, val request: RideIdRequest)
