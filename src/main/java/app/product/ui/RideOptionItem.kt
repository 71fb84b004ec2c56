package app.product.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.payment.FareType2
import app.payment.ServiceType
import app.payment.VehicleCategory
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.RiderOptionType
import io.cyvenor.tada.rider.data.legacy.app.RideOption as RiderOption

/**
 * One product row of the product list, under the names the list passes them: draws RideOption.
 * A meter ride is a taxi product; the row shows as selected when the list is enabled and the
 * product is the selected one, and it is dimmed by the product's disabled reasons (options2).
 * The rider option (pet, family, wheelchair) is shown through the badges, not the title.
 */
@Composable
fun RideOptionItem(
    modifier: Modifier = Modifier,
    shouldAddPet: Boolean,
    wheelChairAvailable: Boolean,
    vanWheelChairAvailable: Boolean,
    enabled: Boolean,
    eyeIconAvailable: Boolean,
    options: List<RiderOption>?,
    carType: VehicleCategory,
    fareType: FareType2?,
    serviceType: RiderOptionType?,
    vehicleCategory: RideType,
    arrivalEstimatedInfo: EstimatedInfo?,
    fareTypeText: String,
    priceType: PriceType2,
    headCount: Int,
    isSelected: Boolean,
    options2: Set<DisabledReasonType>,
    onSelected: () -> Unit,
    onInfoClicked: () -> Unit,
) {
    RideOption(
        modifier = modifier,
        isEco = shouldAddPet,
        showUrgentFare = vanWheelChairAvailable,
        showAccessibilityMode = wheelChairAvailable,
        isMetered = priceType is PriceType2.Metered || priceType is PriceType2.DiscountOnly,
        isMaxFare = eyeIconAvailable,
        disabledReasonTypeSet = options2,
        title = null,
        fareType = fareType,
        carType = carType,
        productType = if (vehicleCategory.isMeterRide) ServiceType.Taxi else ServiceType.PrivateHire,
        estimatedInfo = arrivalEstimatedInfo,
        description = fareTypeText,
        priceType = priceType,
        capacity = headCount,
        enabled = enabled && isSelected,
        serviceProducts = options,
        onSelected = onSelected,
        onInfoClicked = onInfoClicked,
    )
}
