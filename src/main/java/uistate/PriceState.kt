package uistate

/** The price shown on the booking sheet. */
data class PriceState(val price: String? = null)
