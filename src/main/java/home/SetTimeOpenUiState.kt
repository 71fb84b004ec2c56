package home

import app.domain.CardDomainModel

/**
 * Defaults describe a hidden state with no time, fee or card.
 */
data class SetTimeOpenUiState(
    val isVisible: Boolean = false,
    val savedReservationTime: String? = null,
    val minReservationTime : Int? = null,
    val bookingFee: String ?= null,
    val selectedCard: CardDomainModel?= null
) {
    /** The view model's name for a shown sheet: a reservation is being set. */
    val isReserved: Boolean get() = isVisible

    companion object {
        /** The view model's names for the fields, in their order. */
        operator fun invoke(
            isReserved: Boolean,
            reserveTime: String?,
            durationUntilReservation: Int?,
            reservationFee: String?,
            defaultPaymentMethod: CardDomainModel?,
        ) = SetTimeOpenUiState(isReserved, reserveTime, durationUntilReservation, reservationFee, defaultPaymentMethod)
    }
}
