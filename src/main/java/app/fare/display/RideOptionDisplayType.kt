package app.fare.display

/** Where a ride's options are listed: the finding-ride screen or the ongoing ride's detail. */
enum class RideOptionDisplayType {
    FindingRide,
    RideDetail
}
