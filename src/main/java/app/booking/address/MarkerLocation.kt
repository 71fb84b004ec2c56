package app.booking.address

/**
 * A marker's position on the screen, in pixels, as the map's projection gives it; the address labels
 * are drawn beside it.
 */
data class MarkerLocation(val x: Int, val y: Int)
