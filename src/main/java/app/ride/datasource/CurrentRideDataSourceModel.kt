/*
 * Bundles ongoing, unpaid, unrated and upcoming rides, each nullable, plus a finished-ride flag.
 */
package app.ride.datasource

data class CurrentRideDataSourceModel(
    val ongoing: RideDataSourceModel?,
    val unpaid: RideDataSourceModel?,
    val unrated: RideDataSourceModel?,
    val hasFinishedRide: Boolean,
    val upcomingReservation: RideDataSourceModel?
)
