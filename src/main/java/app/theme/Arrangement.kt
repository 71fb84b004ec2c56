package app.theme

/**
 * The alpha that ContentDefaults gives every ripple state (pressed, focused, dragged, hovered).
 */
object Arrangement {
    val rippleAlpha = 0.12f
}
