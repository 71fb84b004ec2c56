package livelocation

/** What the rider's live location is shared for. */
enum class LiveLocationTarget {
    Ride,
}
