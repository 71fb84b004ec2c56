package app.theme

/**
 * Alpha values of content states.
 */
object Alpha {
    /** Disabled or unselected content, the Material disabled-content alpha. */
    const val disabled: Float = 0.38f
}
