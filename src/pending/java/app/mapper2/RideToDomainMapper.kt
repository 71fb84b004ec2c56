package app.mapper2

import app.payment.RideDomainModel
import app.product2.RideOptionDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel

class RideToDomainMapper {
    private val locationMapper = LocationInfoMapper()
    private val productMapper = RideProductMapper()

    fun toDomain(input: RideModel): RideDomainModel {
        val pickUpPoint = locationMapper.map(input.pickUpPoint)
        // Missing stops, destination and product stay null rather than becoming empty values.
        val targetPointList = input.targetPointList?.map { locationMapper.map(it) }
        val destinationPoint = input.destinationPoint?.let { locationMapper.map(it) }
        val product = input.product?.let { productMapper.toDomain(it) }
        // A null familyProductRide becomes false, so a round trip through DomainToRideMapper never
        // restores null.
        return RideDomainModel(
            rideId = input.id,
            shortId = input.shortId,
            currency = input.currency.code,
            region = input._region,
            carType = input.carType.value,
            paymentMethod = input.paymentMethod.value,
            rideStatus = input._rideStatus,
            payStatus = input._payStatus,
            rideType = input._rideType,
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
            productType = input._productType,
            isStudentFleet = input.studentFleet,
            isBusinessPurpose = input.businessPurpose,
            riderCancellationFee = input.riderCancellationFee,
            riderCancellationReward = input.riderCancellationReward,
            isCodAvailable = input.codAvailable,
            netPriceForApplicationFee = input.netPriceForApplicationFee,
            pickUpPoint = pickUpPoint,
            destinationPoint = destinationPoint,
            targetPointList = targetPointList,
            matchedOrRideDistanceKm = input.matchedOrRideDistanceKm,
            product = product,
            options = input.options?.map {
                // The option type is flattened to its raw value; DomainToRideMapper passes it back
                // unchanged.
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
            isFamilyProductRide = input.familyProductRide == true,
            isWheelchairSpaceProductRide = input.wheelchairSpaceProductRide
        )
    }
}
