package app.booking.ui

/**
 * Where the location picker of the booking flow was opened from: the home screen, a pick-up that
 * fell in a restricted area, or the booking map.
 */
enum class EntryPoint {
    Home,
    RestrictedArea,
    Map,
}
