package app.booking2

/**
 * The background a booking toast is shown on: Black for notices, Red for errors.
 */
enum class ToastColor {
    Black,
    Red,
}
