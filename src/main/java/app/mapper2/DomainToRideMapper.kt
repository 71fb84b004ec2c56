/*
 * Converts a ride domain model back into the legacy RideModel. Location points are rebuilt field
 * by field as LocationInfoModel, the product goes through a DomainToRideProductMapper held by the
 * instance, and options are rebuilt as RideOption. All other fields, including the prefixed raw
 * code fields such as _currency and _rideStatus, are copied without conversion, so they must
 * already hold the raw values RideModel expects.
 */
package app.mapper2

import app.payment.RideDomainModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption

class DomainToRideMapper {
    /**
     * DomainToRideProductMapper holds no state, so one instance serves every toRideModel call.
     */
    private val productMapper = DomainToRideProductMapper()

    fun toRideModel(input: RideDomainModel): RideModel {

        // The pickup point is not nullable here, so it is always converted. Only these eight
        // fields are copied; anything else LocationInfoModel holds, such as the subName that
        // PlaceMapper reads, is not set from the domain point.
        val pickUpPoint = input.pickUpPoint.run {
            LocationInfoModel(
                latitude = latitude,
                longitude = longitude,
                name = name,
                address = address,
                googlePlaceId = googlePlaceId,
                placeType = placeType,
                subPlaceId = subPlaceId,
                language = language
            )
        }
        // A null destination stays null; otherwise it is rebuilt from the same eight fields as the
        // pickup.
        val destinationPoint = input.destinationPoint?.run {
            LocationInfoModel(
                latitude = latitude,
                longitude = longitude,
                name = name,
                address = address,
                googlePlaceId = googlePlaceId,
                placeType = placeType,
                subPlaceId = subPlaceId,
                language = language
            )
        }
        // A null list stays null and order is kept. The explicit LocationInfoModel? type argument
        // yields the nullable-element array that RideModel's targetPointList takes, though this
        // mapping never puts a null in it.
        val targetPointList = input.targetPointList?.run {
            map { loc ->
                LocationInfoModel(
                    latitude = loc.latitude,
                    longitude = loc.longitude,
                    name = loc.name,
                    address = loc.address,
                    googlePlaceId = loc.googlePlaceId,
                    placeType = loc.placeType,
                    subPlaceId = loc.subPlaceId,
                    language = loc.language
                )
            }.toTypedArray<LocationInfoModel?>()
        }
        // One name differs: the domain's unPaidTotal feeds RideModel's unpaidTotal. Product and
        // options stay null when the domain has none, and every other value is copied as is.
        return RideModel(
            id = input.id,
            shortId = input.shortId,
            _currency = input._currency,
            _region = input._region,
            _carType = input._carType,
            _paymentMethod = input._paymentMethod,
            _rideStatus = input._rideStatus,
            _payStatus = input._payStatus,
            pickUpPoint = pickUpPoint,
            destinationPoint = destinationPoint,
            targetPointList = targetPointList,
            product = input.product?.let { productMapper.toRideProductModel(it) },
            _rideType = input._rideType,
            displayPrice = input.displayPrice,
            options = input.options?.map {
                // Each domain option is copied field by field; _type carries the raw type value,
                // the same value RideToDomainMapper reads from type.value in the other direction.
                RideOption(
                    id = it.id,
                    _type = it._type,
                    price = it.price,
                    currency = it.currency,
                    originalPrice = it.originalPrice,
                    name = it.name,
                    shouldDisplayOnFindingRidePage = it.shouldDisplayOnFindingRidePage,
                    shouldDisplayOnOngoingRideDetail = it.shouldDisplayOnOngoingRideDetail
                )
            },
            familyProductRide = input.familyProductRide,
            wheelchairSpaceProductRide = input.wheelchairSpaceProductRide,
            _productType = input._productType,
            studentFleet = input.studentFleet,
            businessPurpose = input.businessPurpose,
            riderCancellationFee = input.riderCancellationFee,
            riderCancellationReward = input.riderCancellationReward,
            riderNote = input.riderNote,
            codAvailable = input.codAvailable,
            matchedOrRideDistanceKm = input.matchedOrRideDistanceKm,
            netPriceForApplicationFee = input.netPriceForApplicationFee,
            unpaidTotal = input.unPaidTotal,
            ridePrice = input.ridePrice,
            discount = input.discount,
            etcFee = input.etcFee,
            netPrice = input.netPrice,
            creatorSystemFee = input.creatorSystemFee,
            creatorSystemFeeTax = input.creatorSystemFeeTax,
            riderSystemFee = input.riderSystemFee,
            riderApplicationFee = input.riderApplicationFee,
            rideFare = input.rideFare,
            tollFee = input.tollFee,
            totalPrice = input.totalPrice
        )
    }
}
