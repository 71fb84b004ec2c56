package app.data

/** The ongoing booking's id as the data store keeps it ([BookingApi.getBookingStatus]); null when none. */
typealias OngoingBookingStatus = Long?
