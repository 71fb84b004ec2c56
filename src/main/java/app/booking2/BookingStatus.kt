package app.booking2

/**
 * The step of the booking screen; Book once the products are shown for booking.
 */
enum class BookingStatus {
    Book,
}
