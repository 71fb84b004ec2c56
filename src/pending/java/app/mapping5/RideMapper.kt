package app.mapping5

import app.domain.CurrentRideDomainModel
import app.domain.LocationInfoDomainModel
import app.domain.PaymentMethodItem
import app.domain.SyroLixDomainModel
import app.domain.SyroLixLocationInfo
import app.domain.SyroLixProduct
import app.domain.SyroLixUiState
import app.domain.Ride
import app.model.CurrentRideDataModel
import app.model.LocationInfoDataModel
import app.model.SyroLixDataModel
import app.model.RideDataModel
import app.domain.RideOptionDomainModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.response.PaymentMethodItemResponse

fun LocationInfoDomainModel.toLocationInfo(): LocationInfoModel = LocationInfoModel(
    longitude = this.longitude,
    name = this.name,
    latitude = this.latitude,
    address = this.address,
    placeId = this.placeId,
)

/**
 * A null netPrice becomes 0.0. Options keep only their type and get a price of 0.0, since the
 * domain option holds no price. Null point lists stay null rather than becoming empty arrays.
 */
fun Ride.toRideModel() = RideModel(
    rideId = id,
    shortId = shortId,
    currency = currency,
    region = region,
    carType = carType,
    paymentMethod = paymentMethodString,
    rideStatusString = rideStatus,
    payStatus = payStatus,
    rideStartTimeInMsString = startTime,
    reservationRideStartTimeInMsString = reservationStartTime,
    reservationRideCallAvailableTimeInMsString = reservationCallAvailableTime,
    targetPoints = this.targetPoints?.map { it.toLocationInfo() }
        ?.toTypedArray(),
    targetLocation = targetLocation?.toLocationInfo(),
    destinationPoint = destinationPoint?.toLocationInfo(),
    fixedFare = fixedFare,
    riderSystemFeeTax = riderSystemFeeTax,
    ridePrice = ridePrice,
    riderSystemFee = riderSystemFee,
    creatorSystemFee = creatorSystemFee,
    creatorSystemFeeTax = creatorSystemFeeTax,
    rideFare = rideFare,
    discount = discount,
    reservationFee = reservationFee,
    riderApplicationFee = riderApplicationFee,
    tollFee = tollFee,
    etcFee = etcFee,
    netPrice = netPrice?.toDouble() ?: 0.0,
    productId = productId,
    pickUpPoint = pickUpPoint?.toLocationInfo(),
    pickUpLocationString = pickUpName,
    pickUpAddressString = pickUpAddress,
    startLocation = assignedLocation?.toLocationInfo(),
    estimatedPriceString = estimatedPriceString,
    rideTypeString = rideTypeString,
    options = options?.map { RideOption(type = it.type, price = 0.0) },
    familyProductRide = familyProductRide,
    isWheelchairSpaceProductRide = isWheelchairSpaceProductRide,
    productType = productType,
    isStudentFleet = isStudentFleet,
    corporateId = corporateId,
    isBusinessPurpose = isBusinessPurpose,
    isPersonal = isPersonal,
    isPetRide = isPetRide,
    nativeNetPriceForApplicationFee = nativeNetPriceForApplicationFee,
    unpaidTotal = unpaidTotal,

    paymentItemResponse = paymentItem?.let {
        // The item's last4 fills cardLast4; the other fields keep their names.
        PaymentMethodItemResponse(
            cardLast4 = it.last4,
            gateway = it.gateway,
            cardBrand = it.cardBrand,
            paymentMethod = it.paymentMethod,
        )
    }
)

/**
 * Each ride slot is mapped on its own, so a null slot stays null. hasFinishedRide is passed
 * through as finishedRide.
 */
fun CurrentRideDataModel.toPaymentInfo(): CurrentRideDomainModel = CurrentRideDomainModel(
    ongoing = this.ongoing?.let { it.toRide() },
    unpaid = this.unpaid?.let { it.toRide() },
    unrated = this.unrated?.let { it.toRide() },
    finishedRide = this.hasFinishedRide,
    latestReservation = this.upcomingReservation?.let { it.toRide() }
)

fun LocationInfoDataModel.toLocation() = LocationInfoDomainModel(
    latitude = this.latitude,
    longitude = this.longitude,
    name = this.name,
    address = this.address,
    placeId = this.placeId
)

/**
 * pickUpPoint is required and mapped without a null check. The assigned, target and destination
 * points are optional and stay null when absent.
 */
fun RideDataModel.toRide() = Ride(
    id = this.id,
    currency = this.currency,
    carType = this.carType,
    paymentMethodString = this.paymentMethod,
    rideStatus = this.rideStatus,
    assignedLocation = this.assignedPoint?.let { it.toLocation() },
    pickUpName = this.pickUpName,
    pickUpAddress = this.pickUpAddress,
    pickUpPoint = this.pickUpPoint.toLocation(),
    startTime = this.startTime,
    reservationStartTime = this.reservationRideStartTime,
    reservationCallAvailableTime = this.reservationRideCallAvailableTime,
    targetPoints = this.targetPointList?.map { it.toLocation() },
    targetLocation = this.targetLocation?.let { it.toLocation() },
    estimatedPriceString = this.estimatedPrice,
    destinationPoint = this.destinationPoint?.let { it.toLocation() },
    fixedFare = this.fixedFare,
    riderSystemFeeTax = this.riderSystemFeeTax,
    ridePrice = this.ridePrice,
    rideFare = this.rideFare,
    discount = this.discount,
    reservationFee = this.reservationFee,
    productId = this.productId,
    rideTypeString = this.rideType,
    options = this.options?.map { RideOptionDomainModel(it.type) },
    productType = this.productType,
    isStudentFleet = this.isStudentFleet,
    isBusinessPurpose = this.isBusinessPurpose,
    corporateId = this.corporateId,
    isPersonal = this.personal,
    isPetRide = this.petRide,
    familyProductRide = this.familyProductRide,
    isWheelchairSpaceProductRide = this.isWheelchairSpaceProductRide,
    netPrice = this.netPrice,
    paymentItem = this.paymentItem?.let {
        PaymentMethodItem(
            cardBrand = it.cardBrand,
            paymentMethod = it.paymentMethod,
            last4 = it.last4,
            gateway = it.gateway
        )
    },
    payStatus = this.payStatus,
    region = this.region,
    creatorSystemFeeTax = this.creatorSystemFeeTax,
    creatorSystemFee = this.creatorSystemFee,
    etcFee = this.etcFee,
    nativeNetPriceForApplicationFee = this.netPriceForApplicationFee,
    riderApplicationFee = this.riderApplicationFee,
    riderSystemFee = this.riderSystemFee,
    shortId = this.shortId,
    tollFee = this.tollFee,
    unpaidTotal = this.unpaidTotal
)

/**
 * A null rideDestinations gives null destinations, not an empty list. Destinations and waypoints
 * map the same fields. A product is always built, even when every source field is null.
 */
fun SyroLixDataModel.toRoute(): SyroLixDomainModel = SyroLixDomainModel(
    destinations = this.rideDestinations?.map {
        SyroLixUiState(
            destination = it.destination?.let { destination ->
                SyroLixLocationInfo(
                    latitude = destination.latitude,
                    longitude = destination.longitude,
                    name = destination.name,
                    placeName = destination.placeName,
                    address = destination.address,
                    postalCode = destination.postalCode,
                    googlePlaceId = destination.googlePlaceId,
                    placeId = destination.placeId,
                    placeType = destination.placeType,
                    language = destination.language,
                    subName = destination.subName
                )
            },
            wayPoints = it.wayPoints?.map { waypoint ->
                SyroLixLocationInfo(
                    latitude = waypoint.latitude,
                    longitude = waypoint.longitude,
                    name = waypoint.name,
                    placeName = waypoint.placeName,
                    address = waypoint.address,
                    googlePlaceId = waypoint.googlePlaceId,
                    placeId = waypoint.placeId,
                    placeType = waypoint.placeType,
                    postalCode = waypoint.postalCode,
                    language = waypoint.language,
                    subName = waypoint.subName
                )
            },
            product = SyroLixProduct(
                carType = it.carType,
                productType = it.productType,
                hasFamily = it.isFamilyProduct,
                hasPet = it.isPetProduct,
                hasWheelchair = it.isWheelchairProduct,
                isLarge = it.isLarge,
                rideOptionTypes = it.rideOptionTypes
            )
        )
    }
)
