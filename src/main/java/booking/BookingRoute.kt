package booking

/**
 * The three screens of the booking flow: choosing a location on the map, searching a place, and
 * the booking itself.
 */
enum class BookingRoute {
    Location,
    Search,
    Book,
}
