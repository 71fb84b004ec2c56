/*
 * Holds what paying for a ride needs: the ride, the method string and an optional item.
 */
package app.pay.usecase

data class PayRideParameters(
    val rideId: String,
    val paymentMethodStr: String,
    val paymentItemUuid: String?,
)
