/*
 * Holds one ride's identifiers, raw status and type codes, fee and price amounts, pickup and
 * destination locations, and its attached product and option models. It is an immutable Kotlin
 * data class with no behaviour of its own.
 */
package app.payment

import app.domain.model.LocationInfo
import app.product2.RideOptionDomainModel

/**
 * Only reservationFee, destinationPoint and targetPointList have defaults (0.0, null, null), so
 * every other argument must be passed. Product and options may be null, and the generated equals,
 * hashCode and copy cover all listed fields.
 */
data class RideDomainModel(
    val id: String,
    val shortId: String,
    val _currency: String,
    val _region: String,
    val _carType: Int,
    val _paymentMethod: String,
    val _rideStatus: Int,
    val _payStatus: Int,
    val _rideType: Int?,
    val riderNote: String?,
    val displayPrice: String?,
    val totalPrice: Double,
    val unPaidTotal: Double,
    val ridePrice: Double,
    val riderSystemFee: Double,
    val creatorSystemFee: Double,
    val creatorSystemFeeTax: Double,
    val rideFare: Double,
    val discount: Double,
    val reservationFee: Double = 0.0, // 예약 수수료
    val riderApplicationFee: Double,
    val tollFee: Double,
    val etcFee: Double,
    val netPrice: Double,
    val _productType: Int,
    val studentFleet: Boolean,
    val businessPurpose: Boolean,
    val riderCancellationFee: Double,
    val riderCancellationReward: Double,
    val codAvailable: Boolean,
    val netPriceForApplicationFee: Double,
    val pickUpPoint: LocationInfo,
    val destinationPoint: LocationInfo? = null,
    val targetPointList: List<LocationInfo>? = null,
    val matchedOrRideDistanceKm: Double,
    val product: RideProductDomainModel?,
    val options: List<RideOptionDomainModel>?,
    val familyProductRide: Boolean,
    val wheelchairSpaceProductRide: Boolean
)
