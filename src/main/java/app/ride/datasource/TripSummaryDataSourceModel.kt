/*
 * Holds one ride's summary as immutable values; endTime, dropOff, pickUp and the payment details
 * are nullable, so any of them may be absent.
 */
package app.ride.datasource

/**
 * targetPoints is typed List<*>, so its elements can only be read as Any?.
 */
data class TripSummaryDataSourceModel(
    val rideId: String,
    val rideStatus: Int,
    val paymentMethod: String?,
    val cardBrand: String?,
    val startTime: String,
    val endTime: String?,
    val pickUp: String?,
    val targetPoints: List<*>,
    val dropOff: String?,
    val reviewAvailable: Boolean,
    val hasDiscounted: Boolean,
    val fare: Double,
    val currency: String,
    val carType: Int,
    val productType: Int,
    val regionId: Int,
    val isPetProduct: Boolean,
    val isFamilyProduct: Boolean,
    val isWheelchairSpaceProduct: Boolean,
    val businessPurpose: Boolean,
)
