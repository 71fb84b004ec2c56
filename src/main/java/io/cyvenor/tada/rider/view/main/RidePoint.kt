package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.common.models.LocationInfoModel

/** One point of a ride (pick-up, a waypoint or the destination), in the order the ride visits them. */
data class RidePoint(val location: LocationInfoModel)
