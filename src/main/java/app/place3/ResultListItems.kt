package app.place3

// The single rows of the place search result list (ui/search/ResultList), each matched there by
// equality.

/** A divider row. */
object DividerItem : ListItem

/** The row shown when a search found nothing. */
object EmptyItem : ListItem

/** The row shown when a search failed. */
object ErrorItem : ListItem

/** A blank row. */
object SpacerItem : ListItem
