/*
 * Converts data-layer models for banners, ride availability config and regions into their domain
 * counterparts, copying each field across unchanged except where noted. Lists are mapped element
 * by element in order, nested parts that are null stay null, and the config's reservation fee map
 * goes through a private converter that accepts several fee shapes and drops the rest. The public
 * functions do not call each other, except that toRideModel uses toPlaceModel for a region's meta.
 */
package app.mapper5

import app.content.BannerDataModel
import app.model.AvailableConfigDataModel
import app.model.RegionDataModel
import app.model.RegionDataModel.MetaDataModel
import app.service.model.AvailableConfigDomainModel
import app.service.model.BannerDomainModel
import app.service.model.RegionDomainModel
import app.service.model.RegionDomainModel.MetaDomainModel
import app.service.model.ReservationFeeDomainModel
import app.service.model.ServiceProductDomainModel
import app.service.model.ViewContentDomainModel

/**
 * Produces one domain banner per input banner in the same order, so an empty list gives an empty
 * list; the thumbnail and detail contents are each rebuilt with the same four fields and stay null
 * when the banner lacks them.
 */
fun List<BannerDataModel>.toCardList(): List<BannerDomainModel> {
    return map { banner ->
        BannerDomainModel(
            id = banner.id,
            type = banner.type,
            displayPriority = banner.displayPriority,
            thumbnailContent = banner.thumbnailContent?.let { thumbnailContent ->
                ViewContentDomainModel(
                    type = thumbnailContent.type,
                    content = thumbnailContent.content,
                    description = thumbnailContent.description,
                    descriptionColor = thumbnailContent.descriptionColor
                )
            },
            detailContent = banner.detailContent?.let { thumbnailContent ->
                ViewContentDomainModel(
                    type = thumbnailContent.type,
                    content = thumbnailContent.content,
                    description = thumbnailContent.description,
                    descriptionColor = thumbnailContent.descriptionColor
                )
            },
            createdAt = banner.createdAt
        )
    }
}

/**
 * Both product lists use the same field-by-field copy, so a new product field has to be added in
 * both blocks; mainProducts is mapped directly while a null allProducts stays null, and the flags
 * read with an is prefix go to parameters without it.
 */
fun AvailableConfigDataModel.toTripModel(): AvailableConfigDomainModel {
    // Fee entries the converter cannot read are dropped rather than failing, so the result can
    // hold fewer fees than the source; mainReservationFee is rebuilt from its amount and currency,
    // in that order.
    return AvailableConfigDomainModel(
        mainProducts = mainProducts.map { serviceProduct ->
            ServiceProductDomainModel(
                type = serviceProduct.type,
                productId = serviceProduct.productId,
                naProductId = serviceProduct.naProductId,
                carType = serviceProduct.carType,
                productType = serviceProduct.productType,
                fareType = serviceProduct.fareType,
                displaySeatCount = serviceProduct.displaySeatCount,
                autoAppliedOptionTypes = serviceProduct.autoAppliedOptionTypes,
                isPetProduct = serviceProduct.isPetProduct,
                isFamilyProduct = serviceProduct.isFamilyProduct,
                isWheelchairProduct = serviceProduct.isWheelchairProduct,
            )
        },
        allProducts = allProducts?.map { serviceProduct ->
            ServiceProductDomainModel(
                type = serviceProduct.type,
                productId = serviceProduct.productId,
                naProductId = serviceProduct.naProductId,
                carType = serviceProduct.carType,
                productType = serviceProduct.productType,
                fareType = serviceProduct.fareType,
                displaySeatCount = serviceProduct.displaySeatCount,
                autoAppliedOptionTypes = serviceProduct.autoAppliedOptionTypes,
                isPetProduct = serviceProduct.isPetProduct,
                isFamilyProduct = serviceProduct.isFamilyProduct,
                isWheelchairProduct = serviceProduct.isWheelchairProduct,
            )
        },
        productAvailable = isProductAvailable,
        reservationAvailable = isReservationAvailable,
        reservationFee = reservationFee.toReservationFeeDomainModels(),
        mainReservationFee = mainReservationFee?.let { reservationFee ->
            ReservationFeeDomainModel(
                reservationFee.reservationFee,
                reservationFee.currency
            )
        },
        minReservationTime = minReservationTime,
        evAvailable = isEvAvailable,
        showManagePaymentMethod = isShowManagePaymentMethod,
        smartCallFeeRange = smartCallFeeRange,
        naAvailable = isNaAvailable,
        defaultNa = isDefaultNa
    )
}

/**
 * Arguments are positional, so their order must match MetaDomainModel's constructor; swapping two
 * parameters of the same type would still compile, so fields must be added or moved on both sides
 * together.
 */
fun MetaDataModel.toPlaceModel(): MetaDomainModel {
    return MetaDomainModel(
        riderCsPhone,
        riderCsMessenger,
        riderCsEmail,
        phCsPhone,
        phCsMessenger,
        phCsEmail,
        taxiCsPhone,
        taxiCsMessenger,
        taxiCsEmail,
        emergencyNumber,
        defaultCurrency,
        availablePaymentMethods,
        officeAddress,
        showRoute,
        cashoutRestrictHour,
        cashoutMinAmount,
        hotLineOperation,
        whatsAppOperation,
        showPickupRoute,
        showDrivingRoute
    )
}

/**
 * A null meta stays null, and anything else goes through toPlaceModel.
 */
fun RegionDataModel.toRideModel(): RegionDomainModel {
    return RegionDomainModel(
        id = id,
        name = name,
        country = country,
        countryCode = countryCode,
        cityCode = cityCode,
        timezone = timezone,
        meta = meta?.let { meta -> meta.toPlaceModel() }
    )
}

// The config's fee map comes untyped (Gson reads an object under Any as a map): each entry's fee
// becomes the domain model, keyed by the key's text.
private fun Map<*, *>.toReservationFeeDomainModels(): Map<String?, ReservationFeeDomainModel> =
    entries.mapNotNull { (key, fee) ->
        when (fee) {
            is ReservationFeeDomainModel -> fee
            is app.model.ReservationFeeDataModel -> ReservationFeeDomainModel(fee.reservationFee, fee.currency)
            is app.ride.datasource.ReservationFeeDataSourceModel -> ReservationFeeDomainModel(fee.reservationFee, fee.currency)
            is Map<*, *> -> {
                // Any Number is accepted and widened to Double, so a fee read as 1500 or 1500.0
                // becomes 1500.0, while the text "1500" fails the cast and gives null.
                val amount = (fee["reservationFee"] as? Number)?.toDouble()
                val currency = fee["currency"] as? String
                // Both amount and currency are required, otherwise the entry is dropped; a null
                // key stays null, and when two keys print the same text, such as 1 and "1", toMap
                // keeps the later one.
                if (amount != null && currency != null) ReservationFeeDomainModel(amount, currency) else null
            }
            else -> null
        }?.let { key?.toString() to it }
    }.toMap()
