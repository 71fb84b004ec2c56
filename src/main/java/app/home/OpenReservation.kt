/*
 * A HomeEffect that carries a ride id and a from string.
 */
package app.home

data class OpenReservation(
    val rideId: String,
    val from: String
) : HomeEffect
