/*
 * Defines the UI model for one ride product in the product list. It covers identity, availability
 * flags, vehicle and fare classification, the estimate, the price and rider options. The companion
 * invoke lets callers build it under other parameter names and forwards them to the constructor by
 * position. options2 exposes the disabled reasons under a second name.
 */
package app.product.ui

import app.payment.FareType2
import app.payment.ServiceType
import app.payment.VehicleCategory
import app.payment.VehicleKind
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import io.cyvenor.tada.rider.data.legacy.app.RideOption as RiderOption

/**
 * region, fareType, carGroup, estimatedInfo, businessPurposeEnabled, options and riderOptionType
 * may be null. priceType is never null, and its PriceType2.None variant stands for a hidden price.
 */
data class ProductUiModel(
    val id: Long,
    val code: String,
    val isFamily: Boolean,
    val isFamilyFilter: Boolean,
    val isPet: Boolean,
    val isWheelchair: Boolean,
    val isWheelchairFilter: Boolean,
    val disabledReasonTypeSet: Set<RiderDisabledReasonType>,
    val isSmartCallAvailable: Boolean,
    val isInfoAvailable: Boolean,
    val rideType: RideType,
    val carType: VehicleCategory,
    val region: String?,
    val fareType: FareType2?,
    val carGroup: VehicleKind?,
    val productType: ServiceType,
    val estimatedInfo: EstimatedInfo?,
    val description: String,
    val priceType: PriceType2,
    val headCount: Int,
    val businessPurposeEnabled: Boolean?,
    val displayOrder: Int,
    val options: List<RiderOption>?,
    val riderOptionType: RiderOptionType?
) {
    /** The reasons the product can't be booked now, as the product row reads them. */
    val options2: Set<RiderDisabledReasonType> get() = disabledReasonTypeSet

    // The fields under the names the list mapper passes them (RideListMapper.toRideItems).
    companion object {
        /**
         * Arguments are forwarded by position, so their order is the mapping. For example, name
         * becomes code, isBoosterSeatAvailable becomes isFamily, isFamilyAvailable becomes
         * isFamilyFilter, and isBottomSheetVisible becomes isInfoAvailable. Likewise carType
         * becomes carGroup, etaTime becomes estimatedInfo, seatCount becomes headCount and
         * textOption becomes riderOptionType. Reordering either list silently remaps fields of the
         * same type.
         */
        operator fun invoke(
            id: Long,
            name: String,
            isBoosterSeatAvailable: Boolean,
            isFamilyAvailable: Boolean,
            isPetAvailable: Boolean,
            isWheelChairSpaceProduct: Boolean,
            isWheelChairSpaceAvailable: Boolean,
            unavailableReason: Set<UnavailableReason>,
            isSmartCall: Boolean,
            isBottomSheetVisible: Boolean,
            rideType: RideType,
            vehicleCategory: VehicleCategory,
            region: String?,
            fareType: FareType2?,
            carType: VehicleKind?,
            productType: ServiceType,
            etaTime: EstimatedInfo?,
            descriptionLocal: String,
            priceType: PriceType2,
            seatCount: Int,
            isBusinessPurpose: Boolean?,
            displayOrder: Int,
            availableOptions: List<RiderOption>?,
            textOption: RiderOptionType?,
        ): ProductUiModel = ProductUiModel(
            id, name, isBoosterSeatAvailable, isFamilyAvailable, isPetAvailable, isWheelChairSpaceProduct,
            isWheelChairSpaceAvailable, unavailableReason, isSmartCall, isBottomSheetVisible, rideType,
            vehicleCategory, region, fareType, carType, productType, etaTime, descriptionLocal, priceType,
            seatCount, isBusinessPurpose, displayOrder, availableOptions, textOption,
        )
    }
}
