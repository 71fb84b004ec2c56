package app.domain.model

/**
 * A place with the places inside it (an airport and its terminals), as PlaceMapper builds it.
 */
data class Place(
    val parent: LocationInfo,
    val children: List<LocationInfo>,
)
