package uistate

/**
 * A chosen reservation time as the set-time row shows it, on two lines (for example the day and
 * the time).
 */
data class OptionLabel(
    val primaryText: String,
    val secondaryText: String,
)
