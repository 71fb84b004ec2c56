/*
 * Builds the nearby drivers and points of interest parameters from the app's own models. The
 * product type becomes a service type through ServiceType.findByCode on its value, and the product
 * is copied into the legacy product model. A null type or product passes through as null. Param is
 * built from positional arguments, so their order here has to match its constructor.
 */
package io.cyvenor.tada.rider.viewmodel

import app.locale.ServiceType
import app.ride.NearbyDriversAndPois
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.data.legacy.app.ProductModel as LegacyProductModel

/**
 * The nearby drivers request as the location view model builds it, from the app's product type
 * and product: the type goes over by its code, the product field by field.
 */
fun NearbyDriversAndPois.Companion.NearbyDriversRequest(
    latitude: Double,
    longitude: Double,
    language: String,
    region: Region,
    productType: ProductType?,
    product: ProductModel?,
    skipPoiSearch: Boolean,
): NearbyDriversAndPois.Param = NearbyDriversAndPois.Param(
    latitude,
    longitude,
    language,
    region,
    productType?.let { ServiceType.findByCode(it.value) },
    product?.toLegacyProductModel(),
    skipPoiSearch,
)

/**
 * Each named argument copies the same-named property of the product. A property added to both
 * models needs its own line here to be carried over to the legacy model.
 */
private fun ProductModel.toLegacyProductModel() = LegacyProductModel(
    code = code,
    price = price,
    discount = discount,
    netPrice = netPrice,
    currency = currency,
    _availablePaymentMethods = availablePaymentMethods,
    seatCount = seatCount,
    descriptionLocal = descriptionLocal,
    displayOrder = displayOrder,
    _fareType = _fareType,
    _productType = _productType,
    _carType = _carType,
    voucherAvailable = voucherAvailable,
    ccApplicationFee = ccApplicationFee,
    applicationFeeWithPaymentMethods = applicationFeeWithPaymentMethods,
    region = region,
    customerPayFee = customerPayFee,
    availableOptions = availableOptions,
    regionId = regionId,
    carGroup = carGroup,
    na = na,
    displayPrice = displayPrice,
    displaySeatCount = displaySeatCount,
    flexiblePriceEnabled = flexiblePriceEnabled,
    minimumRiderSuggestionPrices = minimumRiderSuggestionPrices,
    reservationFee = reservationFee,
    _businessPurposeEnabled = _businessPurposeEnabled,
    paymentMethodsUnderMaintenance = paymentMethodsUnderMaintenance,
    productInformationId = productInformationId,
    smartCallAvailable = smartCallAvailable,
    familyProduct = familyProduct,
)
