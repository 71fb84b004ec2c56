package tripinfo

/** The kind of a stop on a trip's route. */
enum class LocationType {
    Pickup,
    DropOff,
}
