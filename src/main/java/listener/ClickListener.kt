package listener

/**
 * A click handler with no arguments.
 */
typealias ClickListener = () -> Unit
