/*
 * Pairs a reservation fee amount with its currency; both are required.
 */
package app.ride.datasource

data class ReservationFeeDataSourceModel(
    val reservationFee: Double,
    val currency: String
)
