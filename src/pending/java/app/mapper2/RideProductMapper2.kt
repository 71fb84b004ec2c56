package app.mapper2

import app.domain.model.Country
import app.product2.ProductDomainModel
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption

class RideProductMapper2 {
    /**
     * With no price, price, discountPrice and netPrice become 0.0, currency becomes an empty
     * string and isDiscount becomes false. Promotion fields, isSelected and extraData are always
     * reset.
     */
    fun toProductModel(input: ProductDomainModel) = ProductModel(
        id = input.code,
        price = input.price?.ridePrice ?: 0.0,
        discountPrice = input.price?.discount?.discountedPrice ?: 0.0,
        netPrice = input.price?.netPrice ?: 0.0,
        currency = input.price?.currency ?: "",
        paymentMethods = input.lowercasePaymentMethods,
        seatCount  = input.seatCount,
        productDescription = input.descriptionLocal,
        productDetail = input.displayOrder,
        fareType = input.fareType,
        productType = input.productType,
        carType = input.carType,
        isDiscount = input.price?.discount?.isApplicable ?: false,
        promotionText = null,
        promotionCode = null,
        region = input.region,
        isSelected = false,
        serviceId = Country.fromCountryCode(input.region)?.serviceId ?: Country.SINGAPORE.serviceId,
        availableOptions = input.availableOptions?.map {
            RideOption(
                id = it.id,
                type = it.type,
                price =  it.price,
                currency = it.currency,
                originalPrice = it.originalPrice,
                name = it.name,
                shouldDisplayOnFindingRidePage = it.shouldDisplayOnFindingRidePage,
                shouldDisplayOnOngoingRideDetail = it.shouldDisplayOnOngoingRideDetail
            )
        },
        isRecommended = input.isRecommended,
        extraData = emptyMap(),
        isAvailable = input.isAvailable,
        paymentMethodsUnderMaintenance = input.paymentMethodsUnderMaintenance,
        carGroup = input.carGroup,
        availableForSmartCall = input.smartCallAvailable,
        flexiblePriceEnable = input.flexiblePriceEnabled
    )
}
