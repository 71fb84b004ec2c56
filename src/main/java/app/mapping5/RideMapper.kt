/*
 * Converts rides and places between data, domain and legacy models. Data models become domain
 * models through toRide and toLocation, and a domain Ride goes back to the legacy RideModel
 * through toRideModel and toLocationInfo. Lists typed loosely in the data models are narrowed with
 * filterIsInstance, which drops elements of any other type. The private Any.type property at the
 * end reduces ride options to their Int codes.
 */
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
import app.model.RideDestinationDataModel
import app.model.SyroLixLocationInfoDataModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import qb.RideOptionDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.PaymentMethodItemResponse

/**
 * toRideModel uses this for every point of a ride.
 */
fun LocationInfoDomainModel.toLocationInfo(): LocationInfoModel = LocationInfoModel(
    longitude = this.longitude,
    name = this.name,
    latitude = this.latitude,
    address = this.address,
    placeId = this.placeId,
)

/**
 * Raw values go to the legacy model's underscore fields, and target points become an array. A null
 * netPrice becomes 0.0, and each option keeps only its type, with a price of 0.0. pickUpPoint is
 * mapped without a null check, unlike the other points.
 */
fun Ride.toRideModel() = RideModel(
    id = id,
    shortId = shortId,
    _currency = currency,
    _region = region,
    _carType = carType,
    _paymentMethod = paymentMethod,
    _rideStatus = rideStatus,
    _payStatus = payStatus,
    _startTime = startTime,
    _reservationRideStartTime = reservationRideStartTime,
    _reservationRideCallAvailableTime = reservationRideCallAvailableTime,
    targetPointList = this.targetPointList?.map { it.toLocationInfo() }
        ?.toTypedArray(),
    targetLocation = targetLocation?.toLocationInfo(),
    destinationPoint = destinationPoint?.toLocationInfo(),
    fixedFare = fixedFare,
    totalPrice = totalPrice,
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
    pickUpPoint = pickUpPoint.toLocationInfo(),
    pickUpName = pickUpName,
    pickUpAddress = pickUpAddress,
    assignedPoint = assignedPoint?.toLocationInfo(),
    estimatedPrice = estimatedPrice,
    _rideType = rideType,
    options = options?.map { RideOption(_type = it.type, price = 0.0) },
    familyProductRide = familyProductRide,
    wheelchairSpaceProductRide = wheelchairSpaceProductRide,
    _productType = productType,
    studentFleet = studentFleet,
    corporateId = corporateId,
    businessPurpose = businessPurpose,
    _personal = personal,
    petRide = petRide,
    netPriceForApplicationFee = netPriceForApplicationFee,
    unpaidTotal = unpaidTotal,

    paymentItem = paymentItem?.let {
        // The domain's gateway goes into the response's gateWay field.
        PaymentMethodItemResponse(
            last4 = it.last4,
            gateWay = it.gateway,
            cardBrand = it.cardBrand,
            paymentMethod = it.paymentMethod,
        )
    }
)

/**
 * Each of the four rides is mapped through toRide when present and stays null otherwise;
 * hasFinishedRide is copied as is.
 */
fun CurrentRideDataModel.toPaymentInfo(): CurrentRideDomainModel = CurrentRideDomainModel(
    ongoing = this.ongoing?.let { it.toRide() },
    unpaid = this.unpaid?.let { it.toRide() },
    unrated = this.unrated?.let { it.toRide() },
    hasFinishedRide = this.hasFinishedRide,
    upcomingReservation = this.upcomingReservation?.let { it.toRide() }
)

fun LocationInfoDataModel.toLocation() = LocationInfoDomainModel(
    latitude = this.latitude,
    longitude = this.longitude,
    name = this.name,
    address = this.address,
    placeId = this.placeId
)

/**
 * Target points that are not LocationInfoDataModel are dropped. Each untyped option becomes its
 * Int code through Any.type: a RideOption or RideOptionType gives its value, any other element is
 * cast to Number, and that cast throws for a non-number.
 */
fun RideDataModel.toRide() = Ride(
    id = this.id,
    currency = this.currency,
    carType = this.carType,
    paymentMethod = this.paymentMethod,
    rideStatus = this.rideStatus,
    assignedPoint = this.assignedPoint?.let { it.toLocation() },
    pickUpName = this.pickUpName,
    pickUpAddress = this.pickUpAddress,
    pickUpPoint = this.pickUpPoint.toLocation(),
    startTime = this.startTime,
    reservationRideStartTime = this.reservationRideStartTime,
    reservationRideCallAvailableTime = this.reservationRideCallAvailableTime,
    targetPointList = this.targetPointList?.filterIsInstance<LocationInfoDataModel>()?.map { it.toLocation() },
    targetLocation = this.targetLocation?.let { it.toLocation() },
    estimatedPrice = this.estimatedPrice,
    destinationPoint = this.destinationPoint?.let { it.toLocation() },
    fixedFare = this.fixedFare,
    totalPrice = this.totalPrice,
    ridePrice = this.ridePrice,
    rideFare = this.rideFare,
    discount = this.discount,
    reservationFee = this.reservationFee,
    productId = this.productId,
    rideType = this.rideType,
    options = this.options?.map { RideOptionDomainModel(it.type) },
    productType = this.productType,
    studentFleet = this.studentFleet,
    businessPurpose = this.businessPurpose,
    corporateId = this.corporateId,
    personal = this.personal,
    petRide = this.petRide,
    familyProductRide = this.familyProductRide,
    wheelchairSpaceProductRide = this.wheelchairSpaceProductRide,
    netPrice = this.netPrice,
    paymentItem = this.paymentItem?.let {
        // The response's gateWay field maps back to the domain's gateway.
        PaymentMethodItem(
            cardBrand = it.cardBrand,
            paymentMethod = it.paymentMethod,
            last4 = it.last4,
            gateway = it.gateWay
        )
    },
    payStatus = this.payStatus,
    region = this.region,
    creatorSystemFeeTax = this.creatorSystemFeeTax,
    creatorSystemFee = this.creatorSystemFee,
    etcFee = this.etcFee,
    netPriceForApplicationFee = this.netPriceForApplicationFee,
    riderApplicationFee = this.riderApplicationFee,
    riderSystemFee = this.riderSystemFee,
    shortId = this.shortId,
    tollFee = this.tollFee,
    unpaidTotal = this.unpaidTotal
)

/**
 * Destination entries that are not RideDestinationDataModel are dropped, as are waypoints of other
 * types and ride option types that are not Int. isWheelchairProduct is copied into
 * isWheelchairSpaceProduct.
 */
fun SyroLixDataModel.toRoute(): SyroLixDomainModel = SyroLixDomainModel(
    rideDestinations = this.rideDestinations?.filterIsInstance<RideDestinationDataModel>()?.map {
        // A missing destination stays null; waypoints copy the same fields as the destination.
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
            wayPoints = it.wayPoints?.filterIsInstance<SyroLixLocationInfoDataModel>()?.map { waypoint ->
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
            serviceProduct = SyroLixProduct(
                carType = it.carType,
                productType = it.productType,
                isFamilyProduct = it.isFamilyProduct,
                isPetProduct = it.isPetProduct,
                isWheelchairSpaceProduct = it.isWheelchairProduct,
                isLarge = it.isLarge,
                rideOptionTypes = it.rideOptionTypes?.filterIsInstance<Int>()
            )
        )
    }
)

/**
 * The raw type of an option in RideDataModel.options, which holds its options untyped: the
 * ride's own RideOption, or its RideOptionType.
 */
private val Any.type: Int
    get() = when (this) {
        is RideOption -> type.value
        is RideOptionType -> value
        else -> (this as Number).toInt()
    }
