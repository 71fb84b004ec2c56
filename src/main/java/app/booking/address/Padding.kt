/*
 * Holds four side insets, each defaulting to zero.
 */
package app.booking.address

data class Padding(
    val start: Float = 0f,
    val end: Float = 0f,
    val top: Float = 0f,
    val bottom: Float = 0f
)
