package ride

/** Where a ride is opened from: the ride list or the reservation list. */
enum class RideEntryType {
    RIDE,
    RESERVATION,
}
