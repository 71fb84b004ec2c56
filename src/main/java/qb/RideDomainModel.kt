/*
 * Holds one ride as an immutable value: its identifiers, status and type codes, pickup and target
 * locations, price and fee amounts, payment details and product flags, with no logic of its own.
 */
package qb

import app.domain.LocationInfoDomainModel
import app.domain.PaymentMethodItem

/**
 * As a data class, its equality, hashCode and copy() cover every constructor property. pickUpPoint
 * and every Double amount except estimatedPrice and netPrice are non-null, so callers must always
 * supply them, while the destination, stop list, options and payment item may be null. rideStatus,
 * payStatus and carType are plain Int codes with no mapping here.
 */
data class RideDomainModel(
    val id: String,
    val currency: String,
    val carType: Int,
    val paymentMethod: String,
    val rideStatus: Int,
    val assignedPoint: LocationInfoDomainModel?,
    val pickUpName: String?,
    val pickUpAddress: String?,
    val pickUpPoint: LocationInfoDomainModel,
    val startTime: String?,
    val reservationRideStartTime: String?,
    val reservationRideCallAvailableTime: String?,
    val targetPointList: List<LocationInfoDomainModel>?,
    val targetLocation: LocationInfoDomainModel?,
    val estimatedPrice: Double?,
    val destinationPoint: LocationInfoDomainModel?,
    val fixedFare: Boolean?,
    val totalPrice: Double,
    val ridePrice: Double,
    val rideFare: Double,
    val discount: Double,
    val reservationFee: Double,
    val productId: Long?,
    val rideType: Int?,
    val options: List<RideOptionDomainModel>?,
    val productType: Int,
    val studentFleet: Boolean,
    val businessPurpose: Boolean,
    val corporateId: Long?,
    val personal: Boolean?,
    val petRide: Boolean?,
    val familyProductRide: Boolean?,
    val wheelchairSpaceProductRide: Boolean,
    val netPrice: Double?,
    val paymentItem: PaymentMethodItem?,
    val payStatus: Int,
    val region: String,
    val creatorSystemFeeTax: Double,
    val creatorSystemFee: Double,
    val etcFee: Double,
    val netPriceForApplicationFee: Double,
    val riderApplicationFee: Double,
    val riderSystemFee: Double,
    val shortId: String,
    val tollFee: Double,
    val unpaidTotal: Double,
)
