package app.domain.model

/**
 * A point of a place in the domain models (places, sub places, place change requests).
 */
data class LocationPoint2(
    val latitude: Double,
    val longitude: Double,
)
