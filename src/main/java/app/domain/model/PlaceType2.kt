package app.domain.model

/**
 * What a place is searched for: the pickup, a way point, the destination, or a place report.
 */
enum class PlaceType2 {
    PICKUP,
    WAY_POINT,
    DESTINATION,
    PLACE_REPORT,
}
