/*
 * Holds one ride's summary as plain immutable values. Nullable fields such as endTime, pickUp and
 * dropOff may be absent, while targetPoints is a list that can be empty.
 */
package app.tripsummary

data class TripSummaryDomainModel(
    val rideId: String,
    val rideStatus: Int,
    val paymentMethod: String?,
    val cardBrand: String?,
    val startTime: String,
    val endTime: String?,
    val pickUp: String?,
    val targetPoints: List<String>,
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
