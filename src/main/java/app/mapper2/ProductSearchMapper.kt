/*
 * Converts a product search response into its domain model in one pass. Each product is rebuilt
 * field by field, with its optional price entry, smart-call option, discount and available options
 * turned into their own domain types. Option and discount types are reduced to their `value`
 * before storing. Routes are then converted per map entry and keep their keys. The mapper reads
 * only its input and holds no state, so calls can be made in any order.
 */
package app.mapper2

import app.product2.ProductDomainModel
import app.product2.ProductPriceDomainModel
import app.product2.ProductSearchDomainModel
import app.product2.RideOptionDomainModel
import app.product2.RouteDomainModel
import app.product2.DiscountDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponseModel

/**
 * Has no fields, so one instance can serve any number of calls, and each result depends only on
 * the response passed in.
 */
class ProductSearchMapper {
    /**
     * Product order is kept because `map` walks the list in sequence, and an empty product list
     * gives an empty `products` list. A null `routes` map stays null, since the `?.mapValues` call
     * is skipped.
     */
    fun mapProductSearch(input: ProductSearchResponseModel): ProductSearchDomainModel {
        // When a product has no `priceEntry`, `productPriceDomain` is null and the product's
        // `price` is null. A missing `smartCallOption` inside a price entry likewise stays null
        // rather than becoming an empty option.
        val productDomainModels = input.products.map { product ->
            val productPriceDomain = product.priceEntry?.let { productPrice ->
                ProductPriceDomainModel(
                    targetPaymentMethod = productPrice.targetPaymentMethod,
                    currency = productPrice.currency,
                    ridePrice = productPrice.ridePrice,
                    systemFee = productPrice.systemFee,
                    systemAppliedOptionFee = productPrice.systemAppliedOptionFee,
                    penaltyFee = productPrice.penaltyFee,
                    smartCallOption = productPrice.smartCallOption?.let { smartCallOption ->
                        RideOptionDomainModel(
                            id = smartCallOption.id,
                            _type = smartCallOption.type.value,
                            price = smartCallOption.price,
                            originalPrice = smartCallOption.originalPrice,
                            currency = smartCallOption.currency,
                            name = smartCallOption.name,
                            shouldDisplayOnFindingRidePage = smartCallOption.shouldDisplayOnFindingRidePage,
                            shouldDisplayOnOngoingRideDetail = smartCallOption.shouldDisplayOnOngoingRideDetail
                        )
                    },
                    reservationFee = productPrice.reservationFee,
                    applicationFee = productPrice.applicationFee,
                    discount = with(productPrice.discount) {
                        // Inside `with`, the bare names read from `productPrice.discount`.
                        // `discountType` passes through `?.value`, so a null type gives a null
                        // `discountType` instead of failing.
                        DiscountDomainModel(
                            applicable = applicable,
                            originalPrice = originalPrice,
                            discountedPrice = discountedPrice,
                            discountAmount = discountAmount,
                            discountType = discountType?.value,
                            title = title,
                            code = code,
                            promotionCode = promotionCode,
                            availableCouponCount = availableCouponCount
                        )
                    },
                    smartCallPrice = productPrice.smartCallPrice,
                    netPriceBeforeModification = productPrice.netPriceBeforeModification,
                    netPrice = productPrice.netPrice,
                    netPriceWithDiscountBeforeModification = productPrice.netPriceWithDiscountBeforeModification,
                    netPriceWithDiscount = productPrice.netPriceWithDiscount
                )
            }

            // Options are converted one to one and in order with the same field mapping used for
            // the smart-call option. Fields with a leading underscore get the raw response values
            // unchanged. `price` is the model built above and may be null. The singular
            // `minimumRiderSuggestionPrice` goes into the plural parameter as it stands.
            ProductDomainModel(
                id = product.id,
                code = product.code,
                _availablePaymentMethods = product.availablePaymentMethods,
                seatCount = product.seatCount,
                descriptionLocal = product.descriptionLocal,
                displayOrder = product.displayOrder,
                _fareType = product.fareType,
                _productType = product.productType,
                _carType = product.carType,
                _carGroup = product.carGroup,
                region = product.region,
                availableOptions = product.availableOptions.map { availableOption ->
                    RideOptionDomainModel(
                        id = availableOption.id,
                        _type = availableOption.type.value,
                        price = availableOption.price,
                        originalPrice = availableOption.originalPrice,
                        currency = availableOption.currency,
                        name = availableOption.name,
                        shouldDisplayOnFindingRidePage = availableOption.shouldDisplayOnFindingRidePage,
                        shouldDisplayOnOngoingRideDetail = availableOption.shouldDisplayOnOngoingRideDetail
                    )
                },
                na = product.na,
                flexiblePriceEnabled = product.flexiblePriceEnabled,
                minimumRiderSuggestionPrices = product.minimumRiderSuggestionPrice,
                reservationAvailable = product.reservationAvailable,
                reservationDisabledReason = product.reservationDisabledReason,
                businessPurposeEnabled = product.businessPurposeEnabled,
                paymentMethodsUnderMaintenance = product.paymentMethodsUnderMaintenance,
                productInformationId = product.productInformationId,
                price = productPriceDomain,
                familyProduct = product.familyProduct,
                familyAvailable = product.familyAvailable,
                petProduct = product.petProduct,
                wheelchairSpaceProduct = product.wheelchairSpaceProduct,
                wheelchairSpaceAvailable = product.wheelchairSpaceAvailable,
                smartCallAvailable = product.smartCallAvailable
            )
        }
        // `mapValues` keeps every route key and converts only the value. The two dotted polylines
        // are null whenever a route has no `distancesFromRoad`, even if the route's other fields
        // are present.
        return ProductSearchDomainModel(
            products = productDomainModels,
            routes = input.routes?.mapValues { (_, routeResponse) ->
                RouteDomainModel(
                    distanceMeter = routeResponse.distanceMeter,
                    encodedPolyline = routeResponse.encodedPolyline,
                    tollFee = routeResponse.tollFee,
                    minEstimatedDriverArrivalTimeMinute = routeResponse.minEstimatedDriverArrivalTimeMinute,
                    maxEstimatedDriverArrivalTimeMinute = routeResponse.maxEstimatedDriverArrivalTimeMinute,
                    minDestinationETAOffsetSeconds = routeResponse.minDestinationETAOffsetSeconds,
                    maxDestinationETAOffsetSeconds = routeResponse.maxDestinationETAOffsetSeconds,
                    duration = routeResponse.duration,
                    encodedDottedPickupPolyline = routeResponse.distancesFromRoad?.encodedPickupPolyline,
                    encodedDottedDestinationPolyline = routeResponse.distancesFromRoad?.encodedDestinationPolyline
                )
            }
        )
    }
}
