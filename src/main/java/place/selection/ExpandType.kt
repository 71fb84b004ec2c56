package place.selection

/**
 * How many sub places a searched place shows: all, the first three, or none.
 */
enum class ExpandType {
    Expanded,
    HalfExpanded,
    Collapsed,
}
