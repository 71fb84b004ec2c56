package app.pricing

/**
 * An error message a view model hands to its screen.
 */
class FailedMessage2(val content: String)
