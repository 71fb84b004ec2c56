/*
 * Ride lookup input, with status recorded times on by default.
 */
package app.delivery

data class GetDeliveryRideParameters(val rideId: String, val withStatusRecordedTime: Boolean = true)
