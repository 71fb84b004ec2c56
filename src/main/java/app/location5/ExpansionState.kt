package app.location5

/** How much of a location card's sub place list shows: none, the first three, or all. */
enum class ExpansionState {
    Hidden,
    PartiallyExpanded,
    Expanded,
}
