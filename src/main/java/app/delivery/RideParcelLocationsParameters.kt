package app.delivery

/**
 * The delivery ride whose parcels' locations are asked for.
 */
data class RideParcelLocationsParameters(val rideId: String)
