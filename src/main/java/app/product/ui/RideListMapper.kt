/*
 * Turns product domain models into ride list rows, one row per product in input order. For each
 * product, toRideItems first checks whether the selected payment method is accepted and collects
 * the reasons the product can't be booked. It then derives the option flags, an arrival window or
 * trip summary from the route map, the ride type and the price display. The reasons set feeds the
 * price step, where any reason hides the price. The class holds no fields, so nothing carries over
 * between calls.
 */
package app.product.ui

import app.locale.Currency2
import payment3.PaymentMethod2
import app.payment.FareType2
import app.payment.SeatOption
import app.payment.VehicleCategory
import app.pricing.PriceFormatter
import app.product2.ProductDomainModel
import app.product2.RideOptionType2
import app.product2.RouteDomainModel
import app.util.android.isNotEmptyString
import io.cyvenor.tada.rider.data.legacy.app.DiscountType
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import io.cyvenor.tada.rider.model.region.Region
import java.text.DecimalFormat
import org.joda.time.DateTime
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.formatAmount

/**
 * Converts product domain models into a [ProductUiModel] list.
 * Handles time range formatting, price type determination and unavailable-reason checks.
 */
class RideListMapper {

    /**
     * Each product's route is looked up by its car group code, so a null map or a missing entry
     * leaves the time fields empty. Each apply flag switches on its matching availability check,
     * and applyAdvancedBookingCheck also makes every row a reserved ride.
     */
    fun toRideItems(
        input: List<ProductDomainModel>,
        currentTime: DateTime,
        routeMap: Map<String, RouteDomainModel>?,
        couponCode: String?,
        applySmartCallCheck: Boolean,
        applyAdvancedBookingCheck: Boolean,
        applyBusinessPurposeCheck: Boolean,
        applyCorporatePaymentCheck: Boolean,
        selectedPaymentMethod: PaymentMethod2?,
        priceFormatter: PriceFormatter,
    ): List<ProductUiModel> = input.map { productDomainModel ->
        val hasValidPaymentMethod = if (selectedPaymentMethod != null) {
            // The product's raw payment method codes are turned into PaymentMethod2 objects so
            // they can be compared with the rider's choice by equality.
            productDomainModel.paymentMethods
                .map { t -> PaymentMethod2.PaymentMethodTypeMapper.getTypeObject(t) }
                .contains(selectedPaymentMethod)
        } else {
            // With no selected method this stays false, which later adds the PaymentMethod reason
            // and so hides the price.
            false
        }

        val unavailableReasons = buildUnavailableReasons(
            product = productDomainModel,
            couponCode = couponCode,
            applySmartCallCheck = applySmartCallCheck,
            applyAdvancedBookingCheck = applyAdvancedBookingCheck,
            applyBusinessPurposeCheck = applyBusinessPurposeCheck,
            applyCorporatePaymentCheck = applyCorporatePaymentCheck,
            hasValidPaymentMethod = hasValidPaymentMethod,
        )

        val vehicleCategory = productDomainModel.carTypeEnum

        // show that can choose booster seat option
        val isBoosterSeatAvailable = if (productDomainModel.isFamilyProduct) {
            // A booster seat needs all three: a family product, a BOOSTER_SEAT option, and an
            // Economy or EconomyLarge vehicle. A null option list counts as no options.
            productDomainModel.availableOptions
                .orEmpty()
                .map { it.rideOptionType }
                .contains(RideOptionType2.BOOSTER_SEAT) && vehicleCategory in listOf(
                VehicleCategory.Economy,
                VehicleCategory.EconomyLarge,
            )
        } else {
            false
        }

        // show that can choose pet carrier or leashed pet option
        val isPetAvailable = if (productDomainModel.isPetProduct) {
            // Either pet option is enough, and a pet product with no options gets false.
            val options = productDomainModel.availableOptions.orEmpty().map { it.rideOptionType }
            options.isNotEmpty() && options.any { raw ->
                raw == RideOptionType2.PET_CARRIER || raw == RideOptionType2.PET_LEASHED
            }
        } else {
            false
        }

        val carGroup = productDomainModel.carGroupEnum
        // Routes are keyed by the car group code as text; when the car group is null, the key
        // becomes the string "null".
        val routeInfo = routeMap?.get(carGroup?.code.toString())
        val (minOffset, maxOffset) = routeInfo?.minDestinationETAOffsetSeconds to
            routeInfo?.maxDestinationETAOffsetSeconds
        val duration = routeInfo?.duration
        val region = Region.fromCode(productDomainModel.region)

        // Not-available products get no estimate. Thailand shows duration and distance, which is
        // null if either is missing, and other regions show an arrival time window.
        val timeRangeInfo: EstimatedInfo? = if (productDomainModel.isNa) {
            null
        } else if (region == Region.THAILAND) {
            formatTripStats(duration, routeInfo?.estimatedDistance)
        } else {
            formatTimeRange(
                time = currentTime,
                startOffset = minOffset,
                endOffset = maxOffset,
                duration = duration,
            )
        }

        val rideType = resolveRideType(productDomainModel, applyAdvancedBookingCheck)

        ProductUiModel(
            id = productDomainModel.id,
            name = productDomainModel.code,
            isBoosterSeatAvailable = isBoosterSeatAvailable,
            isFamilyAvailable = productDomainModel.isFamilyAvailable,
            isPetAvailable = isPetAvailable,
            isWheelChairSpaceProduct = productDomainModel.isWheelchairSpaceProduct,
            isWheelChairSpaceAvailable = productDomainModel.isWheelchairSpaceAvailable,
            unavailableReason = unavailableReasons,
            isSmartCall = productDomainModel.isSmartCallAvailable,
            isBottomSheetVisible = productDomainModel.productInformationId != null,
            rideType = rideType,
            vehicleCategory = vehicleCategory,
            region = productDomainModel.region,
            fareType = productDomainModel.fareTypeEnum,
            carType = productDomainModel.carGroupEnum,
            productType = productDomainModel.productTypeEnum,
            etaTime = timeRangeInfo,
            descriptionLocal = productDomainModel.descriptionLocal ?: "",
            priceType = buildPriceInfo(
                product = productDomainModel,
                hasNoUnavailableReasons = unavailableReasons.isEmpty(),
                priceFormatter = priceFormatter,
                rideType = rideType,
                currency = currencyOf(region),
            ),
            seatCount = productDomainModel.seatCount,
            isBusinessPurpose = productDomainModel.businessPurposeEnabled,
            displayOrder = productDomainModel.displayOrder,
            availableOptions = productDomainModel.availableOptions?.map {
                // Each option is copied field by field into the legacy RideOption type; a null
                // option list stays null rather than becoming empty.
                RideOption(
                    id = it.id,
                    _type = it.type,
                    price = it.price,
                    currency = it.currency,
                    originalPrice = it.originalPrice,
                    name = it.name,
                    shouldDisplayOnFindingRidePage = it.shouldDisplayOnFindingRidePage,
                    shouldDisplayOnOngoingRideDetail = it.shouldDisplayOnOngoingRideDetail,
                )
            },
            textOption = productDomainModel.specialFeature?.let { toRiderOptionType(it) },
        )
    }

    /**
     * No else branch, so a new SeatOption value must be mapped here before the code compiles.
     */
    private fun toRiderOptionType(seatOption: SeatOption): RiderOptionType = when (seatOption) {
        SeatOption.WheelchairSpace -> RiderOptionType.WheelchairSpace
        SeatOption.Family -> RiderOptionType.Family
        SeatOption.PetLeashed -> RiderOptionType.PetLeashed
        SeatOption.PetCarrier -> RiderOptionType.PetCarrier
    }

    /**
     * Both ends add the route duration to their offset. A 10:00 current time, a 600 s duration and
     * offsets of 120 and 300 s give 10:12 to 10:15. A missing offset or duration counts as zero,
     * and times are formatted in the DateTime's own zone.
     */
    private fun formatTimeRange(
        time: DateTime,
        startOffset: Int?,
        endOffset: Int?,
        duration: Double?,
    ): EstimatedInfo.TimeRange {
        val (start, end) = (startOffset ?: 0) to (endOffset ?: 0)
        val durationInt = duration?.toInt() ?: 0
        val startTime = time.plusSeconds(start + durationInt).toString("HH:mm")
        val endTime = time.plusSeconds(durationInt + end).toString("HH:mm")
        return EstimatedInfo.TimeRange(
            startTime = startTime,
            endTime = endTime,
        )
    }

    /**
     * Returns null unless both values exist. Distance is divided by 1000 and shown with two
     * decimals and grouping, so 1234567 becomes "1,234.57". Duration is divided by 60 and
     * truncated, so 1500 becomes 25, and that number goes into fareLabel.
     */
    private fun formatTripStats(duration: Double?, distance: Double?): EstimatedInfo.TripStats? {
        if (duration == null || distance == null) return null

        val label1 = DecimalFormat("###,##0.00").format(distance / 1000)
        val label2 = (duration / 60).toInt()

        return EstimatedInfo.TripStats(
            fareLabel = label2.toString(),
            distanceLabel = label1,
        )
    }

    /**
     * The advanced-booking flag wins over the fare type. When it is on, every product is a
     * reserved ride. Otherwise app-metered and car-metered fares map to their meter rides, and any
     * other fare type maps to a base ride.
     */
    private fun resolveRideType(product: ProductDomainModel, applyAdvancedBookingCheck: Boolean): RideType {
        return if (applyAdvancedBookingCheck) {
            RideType.RESERVED_RIDE
        } else {
            when (product.fareTypeEnum) {
                FareType2.APP_METERED_FARE -> RideType.APP_METER_RIDE
                FareType2.CAR_METERED_FARE -> RideType.CAR_METER_RIDE
                else -> RideType.BASE_RIDE
            }
        }
    }

    private fun isAdvancedBookingValid(
        product: ProductDomainModel,
        applyAdvancedBookingCheck: Boolean,
    ): Boolean {
        // Passes when the check is off; otherwise the product must allow reservations.
        return !applyAdvancedBookingCheck || product.isReservationAvailable
    }

    private fun hasValidCoupon(
        product: ProductDomainModel,
        couponCode: String?,
    ): Boolean {
        // No coupon entered means there is nothing to reject.
        if (couponCode.isNullOrEmpty()) return true
        // With a code entered, the product passes only when its price carries a discount marked
        // applicable; a missing price or discount fails.
        return couponCode.isNotEmptyString() && product.price?.discount?.isApplicable == true
    }

    private fun passesSmartCallCheck(
        product: ProductDomainModel,
        applySmartCallCheck: Boolean,
    ): Boolean {
        // Passes when the check is off; otherwise the product must support smart call.
        return !applySmartCallCheck || product.isSmartCallAvailable
    }

    /**
     * A null region, Singapore and Ethiopia all use SGD.
     */
    private fun currencyOf(region: Region?): Currency2 = when (region) {
        null, Region.SINGAPORE, Region.ETHIOPIA -> Currency2.SGD
        Region.CAMBODIA -> Currency2.KHR
        Region.VIETNAM -> Currency2.VND
        Region.THAILAND -> Currency2.THB
        Region.HONGKONG -> Currency2.HKD
    }

    private fun buildUnavailableReasons(
        product: ProductDomainModel,
        couponCode: String?,
        applySmartCallCheck: Boolean,
        applyAdvancedBookingCheck: Boolean,
        applyBusinessPurposeCheck: Boolean,
        applyCorporatePaymentCheck: Boolean,
        hasValidPaymentMethod: Boolean,
    ): Set<UnavailableReason> {
        // Each failing check adds one reason, and the set keeps the order the checks ran in.
        val reasons = mutableSetOf<UnavailableReason>()
        if (!hasValidCoupon(product, couponCode)) reasons.add(UnavailableReason.Coupon)
        if (!passesSmartCallCheck(product, applySmartCallCheck)) reasons.add(UnavailableReason.SmartCall)
        if (!isAdvancedBookingValid(product, applyAdvancedBookingCheck)) reasons.add(UnavailableReason.AdvancedBooking)
        if (applyBusinessPurposeCheck && product.businessPurposeEnabled != true) {
            reasons.add(UnavailableReason.BusinessPurpose)
        }
        if (applyCorporatePaymentCheck && !hasValidPaymentMethod) {
            reasons.add(UnavailableReason.Corporate)
        }
        // A missing payment match adds PaymentMethod even when the corporate check is off, and it
        // adds Corporate as well when that check is on.
        if (!hasValidPaymentMethod) reasons.add(UnavailableReason.PaymentMethod)
        return reasons
    }

    private fun buildPriceInfo(
        product: ProductDomainModel,
        hasNoUnavailableReasons: Boolean,
        priceFormatter: PriceFormatter,
        rideType: RideType,
        currency: Currency2,
    ): PriceType2 {
        // The price's own currency code is resolved together with the region currency from
        // currencyOf. Its symbol becomes the label shown next to the amounts.
        val curr = Currency2.fromCode(product.price?.currency, currency)
        val currencyLabel = curr.symbol
        val price = product.price
        val discount = price?.discount
        val isDiscountApplicable = discount?.isApplicable == true
        val discountType = discount?.discountType?.let { DiscountType.fromValue(it.toInt()) }
        val discountAmount = discount?.discountAmount ?: 0.0
        // A missing price makes both amounts 0.0, so a reachable no-discount, non-meter row
        // formats 0.0 as its final price.
        val basePrice = price?.netPrice ?: 0.0
        val discountedPrice = price?.finalPrice ?: 0.0
        // The discount amount is read as a fraction: 0.15 moves two places to 15 and becomes
        // "-15%". The Int conversion drops any remainder, so 0.125 gives "-12%".
        val percent = "-${discountAmount.toBigDecimal().movePointRight(2).toInt()}%"
        val isMeterRide = rideType.isMeterRide()

        return when {
            // Branches are tested top to bottom, so any unavailable reason hides the price before
            // discounts are looked at. Within each discount group the order is: non-meter ride
            // with the base price; app-metered ride with a trailing ~ on the currency and no base
            // price; then any other meter ride.
            hasNoUnavailableReasons.not() -> PriceType2.None

            // fixedAmount
            isDiscountApplicable && discountType == DiscountType.FIXED_AMOUNT && isMeterRide.not() ->
                PriceType2.WithPrice(
                    discountOption = Discount.Fixed(
                        priceFormatter.formatAmount(basePrice, curr).toString(),
                    ),
                    finalPrice = priceFormatter.format(discountedPrice, curr),
                    discountCurrency = currencyLabel,
                )

            isDiscountApplicable && discountType == DiscountType.FIXED_AMOUNT && rideType == RideType.APP_METER_RIDE ->
                PriceType2.WithPrice(
                    discountOption = null,
                    finalPrice = priceFormatter.format(discountedPrice, curr),
                    discountCurrency = "$currencyLabel~",
                )

            // Meter rides other than app-metered ones get no price and no discount detail here.
            isDiscountApplicable && discountType == DiscountType.FIXED_AMOUNT -> PriceType2.DiscountOnly(null)

            // rate
            isDiscountApplicable && discountType == DiscountType.RATE && isMeterRide.not() ->
                PriceType2.WithPrice(
                    discountOption = Discount.Rate(
                        priceWithoutDiscount = priceFormatter.formatAmount(basePrice, curr).toString(),
                        discountRate = percent,
                    ),
                    finalPrice = priceFormatter.format(discountedPrice, curr),
                    discountCurrency = currencyLabel,
                )

            isDiscountApplicable && discountType == DiscountType.RATE && rideType == RideType.APP_METER_RIDE ->
                PriceType2.WithPrice(
                    discountOption = Discount.Rate(
                        priceWithoutDiscount = null,
                        discountRate = percent,
                    ),
                    finalPrice = priceFormatter.format(discountedPrice, curr),
                    discountCurrency = "$currencyLabel~",
                )

            // Other meter rides keep only the percentage, with no price.
            isDiscountApplicable && discountType == DiscountType.RATE ->
                PriceType2.DiscountOnly(
                    discountOption = Discount.Rate(
                        priceWithoutDiscount = null,
                        discountRate = percent,
                    ),
                )

            // An applicable discount of another or unknown type still shows the base price on
            // non-meter rides when the final price is above zero.
            isDiscountApplicable && discountedPrice > 0.0 && isMeterRide.not() -> PriceType2.WithPrice(
                discountOption = Discount.Fixed(priceFormatter.formatAmount(basePrice, curr).toString()),
                finalPrice = priceFormatter.format(discountedPrice, curr),
                discountCurrency = currencyLabel,
            )
            isDiscountApplicable && discountedPrice > 0.0 && rideType == RideType.APP_METER_RIDE -> PriceType2.WithPrice(
                discountOption = null,
                finalPrice = priceFormatter.format(discountedPrice, curr),
                discountCurrency = "$currencyLabel~",
            )
            // Without a matching discount branch, non-meter rides show the final price alone.
            isMeterRide.not() -> PriceType2.WithPrice(
                discountOption = null,
                finalPrice = priceFormatter.format(discountedPrice, curr),
                discountCurrency = currencyLabel,
            )

            // App-metered rides show the final price with a trailing ~, and any other meter ride
            // falls to the else branch with no price and no discount.
            rideType == RideType.APP_METER_RIDE -> PriceType2.WithPrice(
                discountOption = null,
                finalPrice = priceFormatter.format(discountedPrice, curr),
                discountCurrency = "$currencyLabel~",
            )

            else -> PriceType2.DiscountOnly(
                discountOption = null,
            )
        }
    }

    private companion object
}

// The ride type's meter flag, read in the call form the price rules use.
private fun RideType.isMeterRide(): Boolean = isMeterRide
