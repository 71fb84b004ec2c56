package app.place3

/**
 * How many sub places a Tada place shows in the search result list: all, the first three, or none.
 */
enum class PlaceExpandState {
    Expanded,
    HalfExpanded,
    Collapsed,
}
