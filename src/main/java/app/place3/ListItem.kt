package app.place3

/**
 * A row of the place search result list (ui/search/ResultList): a Tada place, its sub places, a
 * Google place, a recent place, or the toggle that shows all sub places.
 */
interface ListItem
