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
import app.model.RideOptionDataModel
import app.model.ServiceProductDataModel
import app.model.TripSummaryDataModel
import app.model.TripsPagingDataModel
import app.ride.datasource.AvailableConfigDataSourceModel
import app.ride.datasource.CurrentRideDataSourceModel
import app.ride.datasource.LocationInfoDataSourceModel
import app.ride.datasource.SyroLixDataSourceModel
import app.ride.datasource.RideDataSourceModel
import app.ride.datasource.TripSummaryDataSourceModel
import app.ride.datasource.TripsPagingDataSourceModel
import app.region2.RegionDataSourceModel

/**
 * Copies the config field by field. The products and allProducts entries get the same per-item
 * copy.
 */
fun AvailableConfigDataSourceModel.toAvailableConfigDataModel(): AvailableConfigDataModel {
    return AvailableConfigDataModel(
        products = products.map { product ->
            ServiceProductDataModel(
                productId = product.productId,
                productType = product.productType,
                carType = product.carType,
                name = product.name,
                description = product.description,
                iconUrl = product.iconUrl,
                maxPassengers = product.maxPassengers,
                estimatedFare = product.estimatedFare,
                isAvailable = product.isAvailable,
                isDefault = product.isDefault,
                badge = product.badge
            )
        },
        allProducts = allProducts?.map { product ->
            ServiceProductDataModel(
                productId = product.productId,
                productType = product.productType,
                carType = product.carType,
                name = product.name,
                description = product.description,
                iconUrl = product.iconUrl,
                maxPassengers = product.maxPassengers,
                estimatedFare = product.estimatedFare,
                isAvailable = product.isAvailable,
                isDefault = product.isDefault,
                badge = product.badge
            )
        },
        isProductAvailable = isProductAvailable,
        isReservationAvailable = isReservationAvailable,
        productInfo = productInfo,
        reservationFee = reservationFee?.let { fee ->
            ReservationFeeDataModel(
                amount = fee.amount,
                currency = fee.currency
            )
        },
        minReservationTime = minReservationTime,
        isEvAvailable = isEvAvailable,
        isShowManagePaymentMethod = isShowManagePaymentMethod,
        smartCallFeeRange = smartCallFeeRange,
        isNaAvailable = isNaAvailable,
        isDefaultNa = isDefaultNa
    )
}

/**
 * Each ride slot is mapped on its own. A missing ride, background, unrated or reservation ride
 * stays null, and the others are still filled.
 */
fun CurrentRideDataSourceModel.toCurrentRideDataModel(): CurrentRideDataModel {
    return CurrentRideDataModel(
        ride = ride?.toRideDataModel(),
        backgroundRide = backgroundRide?.toRideDataModel(),
        unratedRide = unratedRide?.toRideDataModel(),
        hasCompletedRides = hasCompletedRides,
        reservationRide = reservationRide?.toRideDataModel()
    )
}

/**
 * A plain copy. Coordinates are not checked, rounded or clamped.
 */
fun LocationInfoDataSourceModel.toLocationInfoDataModel(): LocationInfoDataModel {
    return LocationInfoDataModel(
        latitude = latitude,
        longitude = longitude,
        name = name,
        address = address,
        googlePlaceId = googlePlaceId
    )
}

/**
 * A null rideDestinations stays null, and map keeps the server's order. destination and every way
 * point go into the same location shape, so a field added to one needs adding to both blocks.
 */
fun SyroLixDataSourceModel.toSyroLixDataModel(): SyroLixDataModel {
    return SyroLixDataModel(
        rideDestinations = rideDestinations?.map { rideDestination ->
            RideDestinationDataModel(
                rideId = rideDestination.rideId,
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
                        addressDetail = location.addressDetail
                    )
                },
                wayPoints = rideDestination.wayPoints?.map { wayPoint ->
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
                        addressDetail = wayPoint.addressDetail
                    )
                },
                isStudent = rideDestination.isStudent,
                isLarge = rideDestination.isLarge,
                isWheelchairSpaceProduct = rideDestination.isWheelchairSpaceProduct,
                isPetProduct = rideDestination.isPetProduct,
                options = rideDestination.options
            )
        }
    )
}

/**
 * Copies every support contact and route flag unchanged. The rider, ph and taxi channels stay
 * separate fields.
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
        cashOutRestrictHours = cashOutRestrictHours,
        cashoutMinAmount = cashoutMinAmount,
        hotLineAvailability = hotLineAvailability,
        whatsAppAvailability = whatsAppAvailability,
        showPickupRoute = showPickupRoute,
        showDrivingRoute = showDrivingRoute
    )
}

/**
 * A region without meta gets a null meta, not an empty one.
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
 * Maps one ride. startPos is the only position mapped without a safe call, so it must be present.
 * driver, target and destination positions may be null and stay null.
 */
fun RideDataSourceModel.toRideDataModel(): RideDataModel {
    return RideDataModel(
        rideId = rideId,
        currency = currency,
        carType = carType,
        paymentMethod = paymentMethod,
        rideStatus = rideStatus,
        driverPos = driverPos?.toLocationInfoDataModel(),
        pickUpName = pickUpName,
        pickUpAddr = pickUpAddr,
        startPos = startPos.toLocationInfoDataModel(),
        startTime = startTime,
        reserveRideStartTime = reserveRideStartTime,
        reservationRideCallAvailableTime = reservationRideCallAvailableTime,
        targetPointList = targetPointList?.map { targetPoint -> targetPoint.toLocationInfoDataModel() },
        targetLocation = targetLocation?.toLocationInfoDataModel(),
        estimatedPrice = estimatedPrice,
        destinationPos = destinationPos?.toLocationInfoDataModel(),
        fixedFare = fixedFare,
        ridePriceTotal = ridePriceTotal,
        ridePrice = ridePrice,
        rideFare = rideFare,
        discount = discount,
        reservationFee = reservationFee,
        productId = productId,
        rideType = rideType,
        options = options?.map { option -> RideOptionDataModel(name = option.name) },
        productType = productType,
        isStudent = isStudent,
        isBusinessPurpose = isBusinessPurpose,
        corpId = corpId,
        isPersonal = isPersonal,
        isPetProduct = isPetProduct,
        isFamilyProduct = isFamilyProduct,
        netPrice = netPrice,
        paymentItem = paymentItem?.let { item ->
            PaymentMethodDataItem(
                cardBrand = item.cardBrand,
                paymentMethod = item.paymentMethod,
                last4 = item.last4,
                gateway = item.gateway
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
        isWheelchairSpaceProduct = isWheelchairSpaceProduct
    )
}

/**
 * A flat copy. Values such as distance, duration and totals pass through with no unit change or
 * rounding.
 */
fun TripSummaryDataSourceModel.toTripSummaryDataModel(): TripSummaryDataModel {
    return TripSummaryDataModel(
        rideId = rideId,
        shortId = shortId,
        rideStatus = rideStatus,
        carType = carType,
        productType = productType,
        region = region,
        currency = currency,
        paymentMethod = paymentMethod,
        pickUpName = pickUpName,
        pickUpAddr = pickUpAddr,
        destinationName = destinationName,
        destinationAddr = destinationAddr,
        startTime = startTime,
        endTime = endTime,
        ridePriceTotal = ridePriceTotal,
        distance = distance,
        duration = duration,
        isReservation = isReservation,
        isStudent = isStudent,
        isWheelchairSpaceProduct = isWheelchairSpaceProduct
    )
}

/**
 * trips is mapped in order. isFirstPage, isLastPage, isEmpty, page and totalCount are copied as
 * reported, not worked out from the trips list.
 */
fun TripsPagingDataSourceModel.toTripsPagingDataModel(): TripsPagingDataModel {
    return TripsPagingDataModel(
        trips = trips.map { trip -> trip.toTripSummaryDataModel() },
        isFirstPage = isFirstPage,
        isLastPage = isLastPage,
        isEmpty = isEmpty,
        page = page,
        totalCount = totalCount
    )
}
