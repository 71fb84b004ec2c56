package app.domain.model

/**
 * One vertex of a zone's polygon.
 */
data class LatLngPair(
    val latitude: Double,
    val longitude: Double,
)
