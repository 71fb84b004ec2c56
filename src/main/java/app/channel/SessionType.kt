package app.channel

/**
 * The screen a live-location change comes from; sharing is shown only during a ride.
 */
enum class SessionType {
    Ride,
}
