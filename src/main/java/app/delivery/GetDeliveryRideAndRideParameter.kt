/*
 * Input naming a ride and whether status recorded times are wanted.
 */
package app.delivery

data class GetDeliveryRideAndRideParameter(val rideId: String, val withStatusRecordedTime: Boolean)
