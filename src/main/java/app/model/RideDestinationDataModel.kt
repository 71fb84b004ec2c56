/*
 * Read-only data class for a ride's destination, waypoints and product flags, with generated
 * equality and copy.
 */
package app.model

/**
 * Only id and the four Boolean flags are non-null.
 */
data class  RideDestinationDataModel (
    val id: String,
    val carType: Int?,
    val productType: Int?,
    val region: String?,
    val destination: SyroLixLocationInfoDataModel?,
    val wayPoints: List<Any>?,
    val isFamilyProduct: Boolean,
    val isPetProduct: Boolean,
    val isWheelchairProduct: Boolean,
    val isLarge: Boolean,
    val rideOptionTypes: List<Any>?,
)
