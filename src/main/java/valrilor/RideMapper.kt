/*
 * Converts ride-service network responses into data-source models for rides, trip history pages,
 * recent destinations, current-ride status, regions and available products. Each converter is a
 * top-level extension that copies fields into a new model and keeps no state between calls.
 * Composite converters reuse the smaller ones: toCurrentRide sends each ride slot through toRide,
 * toRide sends each location through toLocationInfo, toTrips runs toTripSummary per item and
 * toRegion hands its meta block to toRegionMeta. Nullable nested parts are mapped with safe calls,
 * so an absent part stays null rather than getting a default.
 */
package valrilor

import app.region2.RegionDataSourceModel
import app.ride.datasource.AvailableConfigDataSourceModel
import app.ride.datasource.CurrentRideDataSourceModel
import app.ride.datasource.LocationInfoDataSourceModel
import app.ride.datasource.PaymentMethodDataSourceItem
import app.ride.datasource.SyroLixDataSourceModel
import app.ride.datasource.SyroLixLocationInfoDataSourceModel
import app.ride.datasource.ReservationFeeDataSourceModel
import app.ride.datasource.RideDataSourceModel
import app.ride.datasource.RideDestinationDataSourceModel
import app.ride.datasource.RideOption2
import app.ride.datasource.ServiceProductDataSourceModel
import app.ride.datasource.TripSummaryDataSourceModel
import app.ride.datasource.TripsPagingDataSourceModel
import io.cyvenor.tada.rider.network.ride.impl.response.AvailableConfigResponse
import io.cyvenor.tada.rider.network.ride.impl.response.CurrentRideResponse
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.network.ride.impl.response.SyroLixResponse
import io.cyvenor.tada.rider.network.ride.impl.response.RegionResponse
import io.cyvenor.tada.rider.network.ride.impl.response.RideModel
import io.cyvenor.tada.rider.network.ride.impl.response.TripSummaryResponse
import io.cyvenor.tada.rider.network.ride.impl.response.TripsResponse

/**
 * Copies the response field by field. The nested locations (assignedPoint, targetLocation,
 * destinationPoint, targetPointList) stay null when they are absent. pickUpPoint is always
 * converted, so it cannot be null here.
 */
public fun RideModel.toRide(): RideDataSourceModel = RideDataSourceModel(id = this.id,
    currency = this.currency, carType = this.carType, paymentMethod = this.paymentMethod,
    rideStatus = this.rideStatus, assignedPoint = this.assignedPoint?.toLocationInfo(),
    pickUpName = this.pickUpName, pickUpAddress = this.pickUpAddress,
    pickUpPoint = this.pickUpPoint.toLocationInfo(), startTime = this.startTime,
    reservationRideStartTime = this.reservationRideStartTime,
    reservationRideCallAvailableTime = this.reservationRideCallAvailableTime,
    targetPointList = this.targetPointList?.map { it.toLocationInfo() }, targetLocation =
        this.targetLocation?.toLocationInfo(), estimatedPrice = this.estimatedPrice,
    destinationPoint = this.destinationPoint?.toLocationInfo(), fixedFare =
        this.fixedFare, totalPrice = this.totalPrice, ridePrice = this.ridePrice,
    rideFare = this.rideFare, discount = this.discount, reservationFee =
        this.reservationFee, productId = this.productId, rideType = this.rideType,
    options = this.options?.map {
        // Only the option type is carried over into each RideOption2. A null options list stays
        // null, and an empty list maps to an empty list.
        RideOption2(
            type = it.type,
        )
    }, productType = this.productType, studentFleet = this.studentFleet,
    businessPurpose = this.businessPurpose, corporateId = this.corporateId,
    personal = this.personal, petRide = this.petRide, familyProductRide =
        this.familyProductRide, netPrice = this.netPrice, paymentItem =
        this.paymentItem?.let {
            // The payment item is rebuilt field by field under the same names, including gateWay.
            // When the response has no payment item, the model gets null.
            PaymentMethodDataSourceItem(
                cardBrand = it.cardBrand,
                paymentMethod = it.paymentMethod,
                last4 = it.last4,
                gateWay = it.gateWay,
            )
        }, payStatus = this.payStatus, region = this.region, creatorSystemFeeTax =
        this.creatorSystemFeeTax, creatorSystemFee = this.creatorSystemFee, etcFee =
        this.etcFee, netPriceForApplicationFee = this.netPriceForApplicationFee,
    riderApplicationFee = this.riderApplicationFee, riderSystemFee =
        this.riderSystemFee, shortId = this.shortId, tollFee = this.tollFee, unpaidTotal
        = this.unpaidTotal, wheelchairSpaceProductRide =
        this.wheelchairSpaceProductRide)

/**
 * Builds the location model used by every location field of toRide. Latitude, longitude, name and
 * address copy straight across, and placeId is read through the private _placeId accessor.
 */
public fun LocationInfoModel.toLocationInfo(): LocationInfoDataSourceModel =
    LocationInfoDataSourceModel(latitude = this.latitude, longitude = this.longitude,
    name = this.name, address = this.address, placeId = this._placeId)

/** The place id as the API sent it under "placeId". */
private val LocationInfoModel._placeId: String? get() = placeId

/**
 * The response's creditCardBrand becomes cardBrand and isWheelchairSpaceProductRide becomes
 * isWheelchairSpaceProduct. All other fields keep their names.
 */
public fun TripSummaryResponse.toTripSummary(): TripSummaryDataSourceModel =
    TripSummaryDataSourceModel(rideId = this.rideId, rideStatus = this.rideStatus,
    paymentMethod = this.paymentMethod, cardBrand = this.creditCardBrand,
    startTime = this.startTime, endTime = this.endTime, pickUp = this.pickUp,
    targetPoints = this.targetPoints, dropOff = this.dropOff, reviewAvailable =
        this.reviewAvailable, hasDiscounted = this.hasDiscounted, fare =
        this.fare, currency = this.currency, carType = this.carType,
    productType = this.productType, regionId = this.regionId, isPetProduct =
        this.isPetProduct, isFamilyProduct = this.isFamilyProduct,
    isWheelchairSpaceProduct = this.isWheelchairSpaceProductRide,
    businessPurpose = this.businessPurpose)

/**
 * Converts one page of trip history. Each content entry goes through toTripSummary in order, and
 * the paging flags and counts are copied unchanged, so a page of three trips yields three
 * summaries with the same first, last, empty, totalPages and totalElements values.
 */
public fun TripsResponse.toTrips(): TripsPagingDataSourceModel =
    TripsPagingDataSourceModel(content = this.content.map { it.toTripSummary()
    }, first = this.first, last = this.last, empty = this.empty,
    totalPages = this.totalPages, totalElements = this.totalElements)

/**
 * A null rideDestinations list stays null. Otherwise each entry becomes one
 * RideDestinationDataSourceModel, in the same order.
 */
public fun SyroLixResponse.toRecentDestinations():
    SyroLixDataSourceModel = SyroLixDataSourceModel(rideDestinations =
    this.rideDestinations?.map {
    // The response's isWheelchairSpaceProduct becomes isWheelchairProduct, and every other field
    // of the entry keeps its name.
    RideDestinationDataSourceModel(id = it.id, carType = it.carType, productType =
            it.productType, region = it.region, destination =
            it.destination?.let {
            // Inside this let, it is the destination location, shadowing the outer entry. All
            // eleven location fields are copied by name, and a missing destination gives null.
            SyroLixLocationInfoDataSourceModel(name = it.name, subName =
                    it.subName, placeType = it.placeType, placeId = it.placeId, address =
                    it.address, longitude = it.longitude, placeName = it.placeName,
                language = it.language, latitude = it.latitude, googlePlaceId =
                    it.googlePlaceId, postalCode = it.postalCode, )
        }, wayPoints = it.wayPoints?.map {
            // Waypoints use the same eleven-field copy as the destination, producing one model per
            // waypoint in order, with it now meaning the waypoint. A null list stays null.
            SyroLixLocationInfoDataSourceModel(name = it.name, subName =
                    it.subName, placeType = it.placeType, placeId = it.placeId, address =
                    it.address, longitude = it.longitude, placeName = it.placeName,
                language = it.language, latitude = it.latitude, googlePlaceId =
                    it.googlePlaceId, postalCode = it.postalCode, )
        }, isFamilyProduct = it.isFamilyProduct, isPetProduct = it.isPetProduct,
        isWheelchairProduct = it.isWheelchairSpaceProduct, isLarge = it.isLarge,
        rideOptionTypes = it.rideOptionTypes)
}, )

/**
 * The four ride slots are converted independently through toRide, so any absent slot stays null
 * while the others are filled. hasFinishedRide is copied as is.
 */
public fun CurrentRideResponse.toCurrentRide(): CurrentRideDataSourceModel =
    CurrentRideDataSourceModel(ongoing = this.ongoing?.toRide(), unpaid =
        this.unpaid?.toRide(), unrated = this.unrated?.toRide(), hasFinishedRide =
        this.hasFinishedRide, upcomingReservation = this.upcomingReservation?.toRide())

/**
 * Renames each snake_case response field to its camelCase model field one for one, for example
 * rider_cs_phone to riderCsPhone and cashout_min_amount to cashoutMinAmount, without changing any
 * value.
 */
public fun RegionResponse.MetaResponse.toRegionMeta():
    RegionDataSourceModel.MetaDataSourceModel =
    RegionDataSourceModel.MetaDataSourceModel(riderCsPhone = this.rider_cs_phone,
    riderCsMessenger = this.rider_cs_messenger, riderCsEmail = this.rider_cs_email,
    phCsPhone = this.ph_cs_phone, phCsMessenger = this.ph_cs_messenger, phCsEmail =
        this.ph_cs_email, taxiCsPhone = this.taxi_cs_phone, taxiCsMessenger =
        this.taxi_cs_messenger, taxiCsEmail = this.taxi_cs_email, emergencyNumber =
        this.emergency_number, defaultCurrency = this.default_currency,
    availablePaymentMethods = this.available_payment_methods, officeAddress =
        this.office_address, showRoute = this.show_route, cashoutRestrictHour =
        this.cashout_restrict_hour, cashoutMinAmount = this.cashout_min_amount,
    hotLineOperation = this.hot_line_operation, whatsAppOperation =
        this.whats_app_operation, showPickupRoute = this.show_pickup_route,
    showDrivingRoute = this.show_driving_route)

/**
 * Fields keep their names. A missing meta block stays null.
 */
public fun RegionResponse.toRegion(): RegionDataSourceModel =
    RegionDataSourceModel(id = this.id, name = this.name, country = this.country,
    countryCode = this.countryCode, cityCode = this.cityCode, timezone = this.timezone,
    meta = this.meta?.toRegionMeta())

/**
 * mainProducts is mapped without a safe call, so it must be non-null, while a null allProducts
 * stays null. Both lists use the same per-product copy.
 */
public fun AvailableConfigResponse.toAvailableConfig(): AvailableConfigDataSourceModel =
    AvailableConfigDataSourceModel(mainProducts = this.mainProducts.map {
    // Each product keeps its field names except isWheelchairSpaceProduct, which becomes
    // isWheelchairProduct.
    ServiceProductDataSourceModel(type = it.type, productId = it.productId, naProductId =
            it.naProductId, carType = it.carType, productType = it.productType, fareType =
            it.fareType, displaySeatCount = it.displaySeatCount, autoAppliedOptionTypes =
            it.autoAppliedOptionTypes, isPetProduct = it.isPetProduct, isFamilyProduct =
            it.isFamilyProduct, isWheelchairProduct = it.isWheelchairSpaceProduct)
}, allProducts = this.allProducts?.map {
    // This copy repeats the mainProducts block, so a change to the product fields has to be made
    // in both blocks.
    ServiceProductDataSourceModel(type = it.type, productId = it.productId, naProductId =
            it.naProductId, carType = it.carType, productType = it.productType, fareType =
            it.fareType, displaySeatCount = it.displaySeatCount, autoAppliedOptionTypes =
            it.autoAppliedOptionTypes, isPetProduct = it.isPetProduct, isFamilyProduct =
            it.isFamilyProduct, isWheelchairProduct = it.isWheelchairSpaceProduct)
}, productAvailable = this.productAvailable, reservationAvailable =
        this.reservationAvailable, reservationFee = this.reservationFee.toMap<Any, Any>(),
    mainReservationFee = this.mainReservationFee?.let {
    // mainReservationFee becomes a ReservationFeeDataSourceModel with its fee and currency, or
    // null when absent. The separate reservationFee value is passed through toMap with Any keys
    // and values.
    ReservationFeeDataSourceModel(reservationFee = it.reservationFee, currency =
            it.currency)
}, minReservationTime = this.minReservationTime, evAvailable = this.evAvailable,
    showManagePaymentMethod = this.showManagePaymentMethod, smartCallFeeRange =
        this.smartCallFeeRange, naAvailable = this.naAvailable, defaultNa =
        this.defaultNa)
