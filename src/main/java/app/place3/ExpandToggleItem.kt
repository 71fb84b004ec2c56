package app.place3

/**
 * The row after a half expanded Tada place that shows the rest of its sub places.
 */
data class ExpandToggleItem(
    val place: TadaSearchPlace
) : ListItem
