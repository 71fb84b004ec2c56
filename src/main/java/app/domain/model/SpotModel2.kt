/*
 * Holds a saved spot: an optional alias, a changeable type, and its location.
 */
package app.domain.model

data class SpotModel2(
    var alias: String?,
    var type: SpotType2,
    val locationInfo: LocationInfo,
)
