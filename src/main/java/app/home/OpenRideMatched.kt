/*
 * A HomeEffect that carries an Int ride id, which may be null.
 */
package app.home

data class OpenRideMatched(
    val rideId: Int?
) : HomeEffect
