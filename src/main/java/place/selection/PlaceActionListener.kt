package place.selection

/**
 * Clicks of the place list rows (PlaceListAdapter, SubPlaceAdapter). A row reports four things:
 * the row was chosen, its secondary mark (favourite / open on map) was tapped, its sub places were
 * toggled, or all its sub places were asked for. The rows and the screens name each of them in
 * several ways; each name hands on to the next, so a screen overrides the one it uses.
 */
interface PlaceActionListener {

    fun onItemClick(item: ExpandableItem) = onItemClicked(item)

    fun onItemClicked(item: ExpandableItem) = onPlaceSelected(item)

    fun onPlaceSelected(item: ExpandableItem) {}

    fun onFavoriteClick(item: ExpandableItem) = onFavoriteClicked(item)

    fun onFavoriteClicked(item: ExpandableItem) = onItemHeld(item)

    fun onItemHeld(item: ExpandableItem) = onItemDetailClicked(item)

    fun onItemDetailClicked(item: ExpandableItem) = onPlaceOpened(item)

    fun onPlaceOpened(item: ExpandableItem) {}

    fun onExpandClick(item: ExpandableItem) = onExpandToggle(item)

    fun onExpandToggle(item: ExpandableItem) = onItemExpandToggled(item)

    fun onItemExpandToggled(item: ExpandableItem) {}

    fun onViewAllClick(item: ExpandableItem) = onItemExpanded(item)

    fun onItemExpanded(item: ExpandableItem) = onExpandRequested(item)

    fun onExpandRequested(item: ExpandableItem) {}
}
