package form

/**
 * What the card-add form shows: the gateway's description, whether it is busy, and whether the
 * card was added.
 */
data class CardAddFormState(
    val cardDesc: String? = null,
    val isLoading: Boolean = false,
    val isCardAdded: Boolean = false
)
