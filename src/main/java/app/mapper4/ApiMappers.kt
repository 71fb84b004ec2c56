/*
 * Converts data-source models from the ride and region layers into the app's data models, with one
 * extension function per type. Most functions copy fields one to one. The nested ones call each
 * other: current ride to ride to location info, region to meta, and paging to trip summary. Most
 * source lists are filtered with filterIsInstance or filterNotNull, so null entries are dropped,
 * while a null list or nested object stays null. The functions keep no state and can be called in
 * any order.
 */
package app.mapper4

import app.model.AvailableConfigDataModel
import app.model.CurrentRideDataModel
import app.model.LocationInfoDataModel
import app.model.PaymentMethodDataItem
import app.model.SyroLixDataModel
import app.model.SyroLixLocationInfoDataModel
import app.model.RegionDataModel
import app.model.ReservationFeeDataModel
import app.model.RideDataModel
import app.model.RideDestinationDataModel
import app.model.ServiceProductDataModel
import app.model.TripSummaryDataModel
import app.model.TripsPagingDataModel
import app.ride.datasource.AvailableConfigDataSourceModel
import app.ride.datasource.CurrentRideDataSourceModel
import app.ride.datasource.LocationInfoDataSourceModel
import app.ride.datasource.SyroLixDataSourceModel
import app.ride.datasource.RideDataSourceModel
import app.ride.datasource.RideDestinationDataSourceModel
import app.ride.datasource.ServiceProductDataSourceModel
import app.ride.datasource.SyroLixLocationInfoDataSourceModel
import app.ride.datasource.TripSummaryDataSourceModel
import app.ride.datasource.TripsPagingDataSourceModel
import app.region2.RegionDataSourceModel

/**
 * Both product lists use the same field copy, written out twice, so a field added to
 * ServiceProductDataModel must be set in both lambdas. mainProducts is read without a safe call
 * and must be non-null. allProducts may be null and then stays null. filterIsInstance drops null
 * and non-product entries, so [p1, null, p2] yields two products. Inside each product,
 * autoAppliedOptionTypes loses only its null entries, and a null list stays null.
 */
fun AvailableConfigDataSourceModel.toAvailableConfigDataModel(): AvailableConfigDataModel {
    // reservationFee is passed through unchanged. mainReservationFee is rebuilt as a
    // ReservationFeeDataModel from its fee and currency, or stays null when absent.
    return AvailableConfigDataModel(
        mainProducts = mainProducts.filterIsInstance<ServiceProductDataSourceModel>().map { product ->
            ServiceProductDataModel(
                type = product.type,
                productId = product.productId,
                naProductId = product.naProductId,
                carType = product.carType,
                productType = product.productType,
                fareType = product.fareType,
                displaySeatCount = product.displaySeatCount,
                autoAppliedOptionTypes = product.autoAppliedOptionTypes?.filterNotNull(),
                isPetProduct = product.isPetProduct,
                isFamilyProduct = product.isFamilyProduct,
                isWheelchairProduct = product.isWheelchairProduct
            )
        },
        allProducts = allProducts?.filterIsInstance<ServiceProductDataSourceModel>()?.map { product ->
            ServiceProductDataModel(
                type = product.type,
                productId = product.productId,
                naProductId = product.naProductId,
                carType = product.carType,
                productType = product.productType,
                fareType = product.fareType,
                displaySeatCount = product.displaySeatCount,
                autoAppliedOptionTypes = product.autoAppliedOptionTypes?.filterNotNull(),
                isPetProduct = product.isPetProduct,
                isFamilyProduct = product.isFamilyProduct,
                isWheelchairProduct = product.isWheelchairProduct
            )
        },
        productAvailable = productAvailable,
        reservationAvailable = reservationAvailable,
        reservationFee = reservationFee,
        mainReservationFee = mainReservationFee?.let { fee ->
            ReservationFeeDataModel(
                reservationFee = fee.reservationFee,
                currency = fee.currency
            )
        },
        minReservationTime = minReservationTime,
        evAvailable = evAvailable,
        showManagePaymentMethod = showManagePaymentMethod,
        smartCallFeeRange = smartCallFeeRange,
        naAvailable = naAvailable,
        defaultNa = defaultNa
    )
}

/**
 * Each of the four ride slots is mapped with toRideDataModel only when present, and a null slot
 * stays null. Any slot that is present is subject to the pick-up requirement of the ride mapper.
 */
fun CurrentRideDataSourceModel.toCurrentRideDataModel(): CurrentRideDataModel {
    return CurrentRideDataModel(
        ongoing = ongoing?.toRideDataModel(),
        unpaid = unpaid?.toRideDataModel(),
        unrated = unrated?.toRideDataModel(),
        hasFinishedRide = hasFinishedRide,
        upcomingReservation = upcomingReservation?.toRideDataModel()
    )
}

/**
 * Every position in the ride mapper uses this function: assigned, pick-up, each target, target
 * location and destination. A change here reaches all of them.
 */
fun LocationInfoDataSourceModel.toLocationInfoDataModel(): LocationInfoDataModel {
    return LocationInfoDataModel(
        latitude = latitude,
        longitude = longitude,
        name = name,
        address = address,
        placeId = placeId
    )
}

/**
 * Builds each ride destination. Its destination and its wayPoints are both converted to
 * SyroLixLocationInfoDataModel through the same eleven-field copy, written out twice, so a field
 * added to one copy must be added to the other. rideDestinations, destination and wayPoints may
 * each be null and then stay null.
 */
fun SyroLixDataSourceModel.toSyroLixDataModel(): SyroLixDataModel {
    // filterIsInstance drops null entries in rideDestinations and wayPoints, and filterNotNull
    // does the same for rideOptionTypes. The mapped lists can therefore be shorter than the
    // source: three waypoints with one null give two.
    return SyroLixDataModel(
        rideDestinations = rideDestinations?.filterIsInstance<RideDestinationDataSourceModel>()?.map { rideDestination ->
            RideDestinationDataModel(
                id = rideDestination.id,
                carType = rideDestination.carType,
                productType = rideDestination.productType,
                region = rideDestination.region,
                destination = rideDestination.destination?.let { location ->
                    SyroLixLocationInfoDataModel(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        name = location.name,
                        placeName = location.placeName,
                        address = location.address,
                        postalCode = location.postalCode,
                        googlePlaceId = location.googlePlaceId,
                        placeId = location.placeId,
                        placeType = location.placeType,
                        language = location.language,
                        subName = location.subName
                    )
                },
                wayPoints = rideDestination.wayPoints?.filterIsInstance<SyroLixLocationInfoDataSourceModel>()?.map { wayPoint ->
                    SyroLixLocationInfoDataModel(
                        latitude = wayPoint.latitude,
                        longitude = wayPoint.longitude,
                        name = wayPoint.name,
                        placeName = wayPoint.placeName,
                        address = wayPoint.address,
                        postalCode = wayPoint.postalCode,
                        googlePlaceId = wayPoint.googlePlaceId,
                        placeId = wayPoint.placeId,
                        placeType = wayPoint.placeType,
                        language = wayPoint.language,
                        subName = wayPoint.subName
                    )
                },
                isFamilyProduct = rideDestination.isFamilyProduct,
                isLarge = rideDestination.isLarge,
                isWheelchairProduct = rideDestination.isWheelchairProduct,
                isPetProduct = rideDestination.isPetProduct,
                rideOptionTypes = rideDestination.rideOptionTypes?.filterNotNull()
            )
        }
    )
}

/**
 * Copies the contact, currency, cash-out and route fields one to one. availablePaymentMethods is
 * handed over as it is, with no conversion.
 */
fun RegionDataSourceModel.MetaDataSourceModel.toMetaDataModel(): RegionDataModel.MetaDataModel {
    return RegionDataModel.MetaDataModel(
        riderCsPhone = riderCsPhone,
        riderCsMessenger = riderCsMessenger,
        riderCsEmail = riderCsEmail,
        phCsPhone = phCsPhone,
        phCsMessenger = phCsMessenger,
        phCsEmail = phCsEmail,
        taxiCsPhone = taxiCsPhone,
        taxiCsMessenger = taxiCsMessenger,
        taxiCsEmail = taxiCsEmail,
        emergencyNumber = emergencyNumber,
        defaultCurrency = defaultCurrency,
        availablePaymentMethods = availablePaymentMethods,
        officeAddress = officeAddress,
        showRoute = showRoute,
        cashoutRestrictHour = cashoutRestrictHour,
        cashoutMinAmount = cashoutMinAmount,
        hotLineOperation = hotLineOperation,
        whatsAppOperation = whatsAppOperation,
        showPickupRoute = showPickupRoute,
        showDrivingRoute = showDrivingRoute
    )
}

/**
 * meta is the only nested part. It is converted with toMetaDataModel when present and left null
 * otherwise, and the other fields are copied as they are.
 */
fun RegionDataSourceModel.toRegionDataModel(): RegionDataModel {
    return RegionDataModel(
        id = id,
        name = name,
        country = country,
        countryCode = countryCode,
        cityCode = cityCode,
        timezone = timezone,
        meta = meta?.toMetaDataModel()
    )
}

/**
 * Maps one ride. pickUpPoint is the only position mapped without a safe call, so it must be present.
 * driver, target and destination positions may be null and stay null.
 */
fun RideDataSourceModel.toRideDataModel(): RideDataModel {
    // Every position except pickUpPoint goes through a safe call. targetPointList drops null
    // entries, and options keeps only its non-null values. paymentItem becomes a
    // PaymentMethodDataItem with card brand, method, last4 and gateway. All price, fee and tax
    // fields are copied with no calculation here.
    return RideDataModel(
        id = id,
        currency = currency,
        carType = carType,
        paymentMethod = paymentMethod,
        rideStatus = rideStatus,
        assignedPoint = assignedPoint?.toLocationInfoDataModel(),
        pickUpName = pickUpName,
        pickUpAddress = pickUpAddress,
        pickUpPoint = pickUpPoint.toLocationInfoDataModel(),
        startTime = startTime,
        reservationRideStartTime = reservationRideStartTime,
        reservationRideCallAvailableTime = reservationRideCallAvailableTime,
        targetPointList = targetPointList?.filterIsInstance<LocationInfoDataSourceModel>()?.map { targetPoint -> targetPoint.toLocationInfoDataModel() },
        targetLocation = targetLocation?.toLocationInfoDataModel(),
        estimatedPrice = estimatedPrice,
        destinationPoint = destinationPoint?.toLocationInfoDataModel(),
        fixedFare = fixedFare,
        totalPrice = totalPrice,
        ridePrice = ridePrice,
        rideFare = rideFare,
        discount = discount,
        reservationFee = reservationFee,
        productId = productId,
        rideType = rideType,
        options = options?.filterNotNull(),
        productType = productType,
        studentFleet = studentFleet,
        businessPurpose = businessPurpose,
        corporateId = corporateId,
        personal = personal,
        petRide = petRide,
        familyProductRide = familyProductRide,
        netPrice = netPrice,
        paymentItem = paymentItem?.let { item ->
            PaymentMethodDataItem(
                cardBrand = item.cardBrand,
                paymentMethod = item.paymentMethod,
                last4 = item.last4,
                gateWay = item.gateWay
            )
        },
        payStatus = payStatus,
        region = region,
        creatorSystemFeeTax = creatorSystemFeeTax,
        creatorSystemFee = creatorSystemFee,
        etcFee = etcFee,
        netPriceForApplicationFee = netPriceForApplicationFee,
        riderApplicationFee = riderApplicationFee,
        riderSystemFee = riderSystemFee,
        shortId = shortId,
        tollFee = tollFee,
        unpaidTotal = unpaidTotal,
        wheelchairSpaceProductRide = wheelchairSpaceProductRide
    )
}

/**
 * Copies every field one to one. pickUp, targetPoints and dropOff are passed through with no
 * conversion, unlike the positions in the ride mapper.
 */
fun TripSummaryDataSourceModel.toTripSummaryDataModel(): TripSummaryDataModel {
    return TripSummaryDataModel(
        rideId = rideId,
        rideStatus = rideStatus,
        paymentMethod = paymentMethod,
        cardBrand = cardBrand,
        startTime = startTime,
        endTime = endTime,
        pickUp = pickUp,
        targetPoints = targetPoints,
        dropOff = dropOff,
        reviewAvailable = reviewAvailable,
        hasDiscounted = hasDiscounted,
        fare = fare,
        currency = currency,
        carType = carType,
        productType = productType,
        regionId = regionId,
        isPetProduct = isPetProduct,
        isFamilyProduct = isFamilyProduct,
        isWheelchairSpaceProduct = isWheelchairSpaceProduct,
        businessPurpose = businessPurpose
    )
}

/**
 * content is read without a safe call and must be non-null. Only entries that are
 * TripSummaryDataSourceModel are converted, and any other entry is kept in place unchanged. The
 * list keeps its size and order but may mix types: [summaryA, other] becomes [mappedA, other].
 */
fun TripsPagingDataSourceModel.toTripsPagingDataModel(): TripsPagingDataModel {
    // The paging fields are copied unchanged, so they still describe the source page whatever
    // content holds.
    return TripsPagingDataModel(
        content = content.map { trip -> if (trip is TripSummaryDataSourceModel) trip.toTripSummaryDataModel() else trip },
        first = first,
        last = last,
        empty = empty,
        totalPages = totalPages,
        totalElements = totalElements
    )
}
