package tripinfo

/**
 * A popup about an advance booking's status. action runs when the rider answers it.
 */
data class ReservationPopup(
    val title: String,
    val message: String,
    val showNeutralButton: Boolean,
    val action: () -> Unit
)
