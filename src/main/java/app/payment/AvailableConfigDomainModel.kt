/*
 * Immutable flags for reservation and smart call availability, plus reservation fees.
 */
package app.payment

data class AvailableConfigDomainModel(
    val reservationAvailable: Boolean,
    val reservationFeeMap: Map<*,*>,
    val smartCallAvailable: Boolean
)
