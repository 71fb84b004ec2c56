/*
 * Immutable badge state, defaulting to hidden with no text.
 */
package app.ride2

data class DiscountBadgeState(
    val isVisible: Boolean = false,
    val text: String? = null
)
