package commonmodel

/** Whose account a ride is charged to. */
enum class RideProfile {
    Personal,
    Business,
}
