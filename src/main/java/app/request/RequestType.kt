package app.request

/**
 * The location picker's sheet as the map sees it: the height the sheet takes at the bottom of the
 * screen, which the map keeps clear as bottom padding.
 */
data class RequestType(val height: Float)
