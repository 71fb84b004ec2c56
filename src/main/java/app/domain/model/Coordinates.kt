package app.domain.model

/**
 * A position on the map.
 */
data class Coordinates(
    val latitude: Double,
    val longitude: Double,
)
