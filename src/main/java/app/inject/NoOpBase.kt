package app.inject

/** The product screen is opened with no input. */
typealias NoOpBase = Unit
