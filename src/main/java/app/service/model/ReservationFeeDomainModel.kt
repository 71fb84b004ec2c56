/*
 * A reservation fee amount with its currency as a plain string.
 */
package app.service.model

data class ReservationFeeDomainModel(
    val reservationFee: Double,
    val currency: String,
)
