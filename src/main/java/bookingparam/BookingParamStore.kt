package bookingparam

/** The booking parameters handed to the booking screen. MapViewModel is given one; it calls no member of it yet. */
class BookingParamStore
