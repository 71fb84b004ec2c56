package app.places.ui

/**
 * Where the place-report screen stands: freshly opened, offering a retry, or asked to go back.
 */
enum class PlaceScreenState {
    Initial,
    Retry,
    Back,
}
