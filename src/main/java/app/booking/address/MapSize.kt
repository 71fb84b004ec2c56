package app.booking.address

/**
 * The booking sheet's heights in dp (the peek height with products shown and the minimised
 * height) and the screen width the map is laid out in; the map keeps its camera clear of them.
 */
data class MapSize(
    val peekHeight: Float,
    val minHeight: Float,
    val screenWidthDp: Int,
) {
    /** The sheet's height while the product list shows (Normal, Expanded, or a route with it hidden). */
    val sheetHeight: Float get() = peekHeight

    /** The sheet's height while the product list is minimised. */
    val minimizedSheetHeight: Float get() = minHeight
}
