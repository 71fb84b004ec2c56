/*
 * Converts a legacy RideModel into the ride domain model. Typed values are reduced to raw codes:
 * the currency code, the car type value and the payment method code. Locations go through
 * LocationInfoMapper, the product goes through RideProductMapper and options are rebuilt one by
 * one, while the rest is copied across.
 */
package app.mapper2

import app.payment.RideDomainModel
import app.product2.RideOptionDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class RideToDomainMapper {
    private val locationMapper = LocationInfoMapper()
    private val productMapper = RideProductMapper()

    fun toDomain(input: RideModel): RideDomainModel {
        val pickUpPoint = locationMapper.map(input.pickUpPoint)
        // A null list stays null, and null entries inside it are dropped rather than mapped, so
        // the domain list can be shorter than the array; for example, [A, null, B] becomes [A',
        // B'].
        val targetPointList = input.targetPointList?.mapNotNull { it?.let(locationMapper::map) }
        val destinationPoint = input.destinationPoint?.let { locationMapper.map(it) }
        val product = input.product?.let { productMapper.toDomain(it) }
        // unpaidTotal becomes unPaidTotal on the domain side, and familyProductRide is true only
        // when the model value equals true, so a null reads as false.
        return RideDomainModel(
            id = input.id,
            shortId = input.shortId,
            _currency = input.currency.code(),
            _region = input._region,
            _carType = input.carType.value,
            _paymentMethod = input.paymentMethod.code,
            _rideStatus = input._rideStatus,
            _payStatus = input._payStatus,
            _rideType = input._rideType,
            riderNote = input.riderNote,
            displayPrice = input.displayPrice,
            totalPrice = input.totalPrice,
            unPaidTotal = input.unpaidTotal,
            ridePrice = input.ridePrice,
            riderSystemFee = input.riderSystemFee,
            creatorSystemFee = input.creatorSystemFee,
            creatorSystemFeeTax = input.creatorSystemFeeTax,
            rideFare = input.rideFare,
            discount = input.discount,
            riderApplicationFee = input.riderApplicationFee,
            tollFee = input.tollFee,
            etcFee = input.etcFee,
            netPrice = input.netPrice,
            _productType = input._productType,
            studentFleet = input.studentFleet,
            businessPurpose = input.businessPurpose,
            riderCancellationFee = input.riderCancellationFee,
            riderCancellationReward = input.riderCancellationReward,
            codAvailable = input.codAvailable,
            netPriceForApplicationFee = input.netPriceForApplicationFee,
            pickUpPoint = pickUpPoint,
            destinationPoint = destinationPoint,
            targetPointList = targetPointList,
            matchedOrRideDistanceKm = input.matchedOrRideDistanceKm,
            product = product,
            options = input.options?.map {
                // The arguments are passed by position, so their order must match the
                // RideOptionDomainModel constructor; the option type is stored as its raw value.
                RideOptionDomainModel(
                    it.id,
                    it.type.value,
                    it.price,
                    it.currency,
                    it.originalPrice,
                    it.name,
                    it.shouldDisplayOnFindingRidePage,
                    it.shouldDisplayOnOngoingRideDetail
                )
            },
            familyProductRide = input.familyProductRide == true,
            wheelchairSpaceProductRide = input.wheelchairSpaceProductRide
        )
    }
}
