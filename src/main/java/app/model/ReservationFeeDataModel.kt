/*
 * Pairs a reservation fee amount, held as a Double, with its currency string.
 */
package app.model

data class ReservationFeeDataModel(
    val reservationFee: Double,
    val currency: String
) {
}
