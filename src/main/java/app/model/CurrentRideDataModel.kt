/*
 * Holds four nullable ride slots, any of which may be absent, plus one flag.
 */
package app.model

data class CurrentRideDataModel(
    val ongoing: RideDataModel?,
    val unpaid: RideDataModel?,
    val unrated: RideDataModel?,
    val hasFinishedRide: Boolean,
    val upcomingReservation: RideDataModel?
) {
}
