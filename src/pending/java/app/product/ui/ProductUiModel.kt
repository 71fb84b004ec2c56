package app.product.ui

import app.payment.FareType2
import app.payment.ServiceType
import app.payment.VehicleCategory
import app.payment.VehicleKind
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType

/**
 * Data class equality compares every field, including options and the disabled reason set, so
 * models sharing an id can still differ.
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
)
