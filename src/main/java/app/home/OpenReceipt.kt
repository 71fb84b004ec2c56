/*
 * A HomeEffect that carries a ride id, a RideEntryType and a source string.
 */
package app.home

import ride.RideEntryType

data class OpenReceipt(
    val rideId: String,
    val type: RideEntryType,
    val source: String
) : HomeEffect
