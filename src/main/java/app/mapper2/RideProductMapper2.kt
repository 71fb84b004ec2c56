/*
 * Converts a domain ProductDomainModel into the legacy ProductModel in one pass with no state.
 * Most fields are copied directly, price values are unwrapped from the optional price with
 * defaults, and ride options are rebuilt one by one as RideOption. A few legacy-only fields get
 * fixed values instead of data from the input.
 */
package app.mapper2

import app.domain.model.Country
import app.product2.ProductDomainModel
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption

/**
 * customerPayFee is fixed at false. regionId comes from the region's country: when
 * Country.fromCountryCode finds none, or its serviceId is null, Country.SINGAPORE's serviceId is
 * used instead. minimumRiderSuggestionPrices is always an empty map.
 */
class RideProductMapper2 {
    /**
     * With no price, price, discount and netPrice become 0.0, currency becomes an empty
     * string and voucherAvailable becomes false. Fee tables and suggestion prices are left empty.
     */
    fun toProductModel(input: ProductDomainModel) = ProductModel(
        code = input.code,
        price = input.price?.ridePrice ?: 0.0,
        discount = input.price?.discount?.discountedPrice ?: 0.0,
        netPrice = input.price?.netPrice ?: 0.0,
        currency = input.price?.currency ?: "",
        _availablePaymentMethods = input.lowercasePaymentMethods(),
        seatCount  = input.seatCount,
        descriptionLocal = input.descriptionLocal,
        displayOrder = input.displayOrder,
        _fareType = input._fareType,
        _productType = input._productType,
        _carType = input._carType,
        voucherAvailable = input.price?.discount?.isApplicable ?: false,
        ccApplicationFee = null,
        applicationFeeWithPaymentMethods = null,
        region = input.region,
        customerPayFee = false,
        regionId = Country.fromCountryCode(input.region)?.serviceId ?: Country.SINGAPORE.serviceId,
        availableOptions = input.availableOptions?.map {
            // A null availableOptions stays null. Otherwise each option is copied field by field,
            // with its type going into _type and both display flags kept.
            RideOption(
                id = it.id,
                _type = it.type,
                price =  it.price,
                currency = it.currency,
                originalPrice = it.originalPrice,
                name = it.name,
                shouldDisplayOnFindingRidePage = it.shouldDisplayOnFindingRidePage,
                shouldDisplayOnOngoingRideDetail = it.shouldDisplayOnOngoingRideDetail
            )
        },
        na = input.na,
        minimumRiderSuggestionPrices = emptyMap(),
        _businessPurposeEnabled = input.businessPurposeEnabled,
        productInformationId = input.productInformationId,
        familyProduct = input.familyProduct,
        paymentMethodsUnderMaintenance = input.paymentMethodsUnderMaintenance,
        carGroup = input._carGroup,
        smartCallAvailable = input.smartCallAvailable,
        flexiblePriceEnabled = input.flexiblePriceEnabled
    )
}
