package app.savedplaces

/**
 * The location of a saved place.
 */
data class LocalSavedPlaceLocationInfo(
    val id: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val category: String? = null,
    val alias: String? = null,
    val name: String? = null,
    val address: String? = null,
    val placeType: Int? = null,
    val googlePlaceId: String? = null,
    val placeId: String? = null,
    val fromAirport: Boolean? = null,
    val subPlaceId: String? = null,
    val language: String? = null
)
