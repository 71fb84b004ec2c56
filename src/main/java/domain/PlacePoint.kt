package domain

/** A point to book from or to; a place id, when known, is looked up instead of the coordinates. */
data class PlacePoint(
    val latitude: Double,
    val longitude: Double,
    val placeId: String? = null,
)
