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
)
