package app.inject

/**
 * Where the payment method screen was opened from: the booking map, the settings, or a failed
 * payment. It travels in the intent as its ordinal.
 */
enum class ViewState {
    MAP,
    SETTINGS,
    ERROR,
}
