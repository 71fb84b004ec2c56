/*
 * Turns the checkout UiState into what the booking screen shows. This covers the map's markers,
 * lines and camera, the sheet's peek height, the filtered and ordered products, the voucher line,
 * and the payment and advance-booking notices. Every helper only reads the state, so each call
 * works from the current fields. The selection is matched by selectedProductCode: products supply
 * price and reservation rules, and productList supplies display. Stops come from destinations.
 * getButtonFlags and getAdvanceBookingState feed getPaymentMethodType, and the two objects give
 * static entries to some helpers.
 */
package app.booking2

import app.booking.address.BookMapUiState
import app.booking.address.CameraUpdate2
import app.booking.address.MapMarkerItem
import app.booking.address.MarkerIcon
import app.booking.address.labelText
import app.booking.address.MarkerLabelInfo
import app.booking.address.MapSize
import io.cyvenor.tada.rider.model.map.TadaLatLng

import app.booking.address.SpacingValues
import app.norbebex.ChildFriendlyUiState
import app.norbebex.SmartCallUiState
import app.domain.model.Country
import payment3.PaymentMethod2
import app.booking2.isCorporatePayment
import app.booking2.UiState as CheckoutState
import app.payment.FareType2
import app.payment.VehicleCategory
import app.payment.VehicleKind
import app.payment2.PaymentAvailability
import app.payment2.PaymentMaintenanceType
import app.payment2.PaymentMethodSelection
import app.payment2.PaymentSelectSheetState
import app.place3.NaNotAvailableType
import app.product.ui.ProductFilter
import app.product.ui.ProductFilterUiModel
import app.product.ui.ProductListState
import app.product.ui.ProductUiModel
import app.product2.ProductDomainModel
import app.util.android.isNotEmptyString
import coupon.ui.NameSource
import coupon.ui.UiModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.Gateway
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.main.isAbaPayment
import uistate.PaymentMethodState
import uistate.SetTimeUiModel

/**
 * Filter chips per country, with All always first. Singapore and Cambodia mark All as selected
 * here, but getProductFilters recomputes isSelected from selectedProductFilter, so these defaults
 * are overwritten. Any other country gets no chips.
 */
private fun productFiltersFor(country: Country): List<ProductFilterUiModel> = when (country) {
    Country.SINGAPORE -> listOf(
        ProductFilterUiModel(ProductFilter.All, true),
        ProductFilterUiModel(ProductFilter.Fixed),
        ProductFilterUiModel(ProductFilter.Metered),
        ProductFilterUiModel(ProductFilter.Family),
        ProductFilterUiModel(ProductFilter.Pets),
    )
    Country.CAMBODIA -> listOf(
        ProductFilterUiModel(ProductFilter.All, true),
        ProductFilterUiModel(ProductFilter.ThreeWheels),
        ProductFilterUiModel(ProductFilter.FourWheels),
    )
    Country.THAILAND -> listOf(
        ProductFilterUiModel(ProductFilter.All),
        ProductFilterUiModel(ProductFilter.Fixed),
        ProductFilterUiModel(ProductFilter.Metered),
    )
    else -> emptyList()
}

/**
 * Builds markers for up to three stops and attaches address labels where both a marker and its
 * label info exist. It then picks one camera move and the lines to draw, and packs everything with
 * the private BookMapUiState overload.
 */
fun CheckoutState.buildMapState(): BookMapUiState {
    // The bottom padding equals the sheet's peek height, so the camera fits content into the part
    // of the map the sheet leaves visible.
    val padding = SpacingValues.Padding(top = 100f, bottom = getSheetPeekHeight())

    val pickUpLocation = pickUp
    val pickUpMarker = pickUpLocation?.let { MapMarkerItem.PickUp(it.toLatLng()) }
    val wayPointMarker = getSecondLocation()?.let { MapMarkerItem.WayPoint(it.toLatLng()) }
    // The second argument is true only when a waypoint exists, letting the destination marker
    // differ on routes with a stop.
    val destinationMarker = getFirstLocation()?.let { MapMarkerItem.Destination(it.toLatLng(), getSecondLocation() != null) }
    val mapMarkerItems = listOfNotNull(pickUpMarker, wayPointMarker, destinationMarker)

    val dottedPickupPolyline = currentRoute?.encodedDottedPickupPolyline
    val dottedDestinationPolyline = currentRoute?.encodedDottedDestinationPolyline

    val addressPaddingMap = addressPaddingMap
    val pickUpAddressMarkerInfo = addressPaddingMap[SearchPlaceType.PICKUP]
    val wayPointAddressMarkerInfo = addressPaddingMap[SearchPlaceType.WAY_POINT]
    val destinationAddressMarkerInfo = addressPaddingMap[SearchPlaceType.DESTINATION]

    // A label entry needs both the marker and its address info. Since this is a set, equal entries
    // collapse, so its size can fall below the marker count compared further down.
    val locationMarkerInfoSet = setOfNotNull(
        if (pickUpMarker != null && pickUpAddressMarkerInfo != null) MarkerLabelInfo(pickUpMarker.position, pickUpAddressMarkerInfo) else null,
        if (wayPointMarker != null && wayPointAddressMarkerInfo != null) MarkerLabelInfo(wayPointMarker.position, wayPointAddressMarkerInfo) else null,
        if (destinationMarker != null && destinationAddressMarkerInfo != null) MarkerLabelInfo(destinationMarker.position, destinationAddressMarkerInfo) else null
    )

    // Raw stop positions, used for the plain bounds fit when no route fit applies.
    val boundPositions = listOfNotNull(
        pickUpLocation,
        getSecondLocation(),
        getFirstLocation(),
    ).map { it.toLatLng() }.toSet()

    // The first matching branch wins. A pending selection zooms to initialCameraLatLng at 17
    // without callback or animation, or gives null if there is none. With no destinations but a
    // pickup, it zooms to the pickup with a callback. A route whose markers all carry labels gets
    // a route fit. Otherwise any stops get a bounds fit with padding 10, and with none the camera
    // stays put.
    val cameraUpdate = when {
        isPendingLocationSelection() -> {
            initialCameraLatLng?.let { CameraUpdate2.LatLngZoomUpdate(it, zoom = 17f, needCallBack = false, animate = false) }
        }
        // Reached only when param is null, since empty destinations with a param is caught by the
        // pending branch above.
        destinations.isEmpty() && pickUpLocation != null -> {
            CameraUpdate2.LatLngZoomUpdate(pickUpLocation.toLatLng(), zoom = 17f, needCallBack = true, animate = false)
        }
        // The route fit needs a label for every marker, so that the labels can be placed inside
        // the fitted area. For example, 3 markers with only 2 labels fall through to the bounds
        // fit.
        tripRoute != null && locationMarkerInfoSet.size == mapMarkerItems.size -> {
            val routePositions = MarkerUtils.parseLatLngs(tripRoute!!)
            val dottedPickupPositions = dottedPickupPolyline?.let { MarkerUtils.parseLatLngs(it) } ?: emptySet()
            val dottedDestinationPositions = dottedDestinationPolyline?.let { MarkerUtils.parseLatLngs(it) } ?: emptySet()
            // The bounds cover the solid route plus both dotted legs, so the connectors to pickup
            // and destination also stay on screen.
            CameraUpdate2.RouteBoundsUpdate(routePositions + dottedPickupPositions + dottedDestinationPositions, locationMarkerInfoSet, 0, mapSize.routePadding, true)
        }
        boundPositions.isNotEmpty() -> {
            CameraUpdate2.LatLngBoundsUpdate(boundPositions, 10, true)
        }
        else -> null
    }

    val mapDrawItems = listOfNotNull(
        tripRoute?.let { MarkerIcon.Route(it) },
        dottedPickupPolyline?.let { MarkerIcon.DottedPolyline(it) },
        dottedDestinationPolyline?.let { MarkerIcon.DottedPolyline(it) }
    )

    // While a location is pending, driver markers replace the stop markers.
    val productMarkers = if (isPendingLocationSelection()) driverMarkerList else mapMarkerItems

    return BookMapUiState(
        padding = padding,
        productMarkers = productMarkers,
        mapDrawItems = mapDrawItems,
        isPinVisible = true,
        cameraUpdate = cameraUpdate,
        showCameraMoveIcon = isCameraMoving,
        showMyLocationIcon = checkSelectedLocation,
        updateSelectedLocation = updateSelectedLocation,
        pendingLocation = if (isPendingLocationSelection()) poiTypes else emptyMap(),
        isScrollInProgress = hasUserMovedCamera,
    )
}

/**
 * The sheet height for the current list state, plus a margin: 64 when there are no destinations,
 * 12 otherwise. For example, Minimized with a minimizedSheetHeight of 200 and one destination
 * gives 212. A hidden list still reserves the full sheet once a route exists.
 */
fun CheckoutState.getSheetPeekHeight(): Float = when (productListState) {
    ProductListState.Hidden -> if (tripRoute != null) mapSize.sheetHeight else 0f
    ProductListState.Minimized -> mapSize.minimizedSheetHeight
    ProductListState.Normal, ProductListState.Expanded -> mapSize.sheetHeight
} + if (destinations.isEmpty()) 64 else 12

/**
 * Reports whether any product offers the family filter, whether one of those has no disabled
 * reasons, and the user's child-friendly toggle.
 */
fun CheckoutState.getProductFlags(): ChildFriendlyUiState {
    val products = productList
    val hasFamilyFilter = products.any { it.isFamilyFilter }
    val hasEnabledFamilyFilter = products.any { it.disabledReasonTypeSet.isEmpty() && it.isFamilyFilter }
    return ChildFriendlyUiState(hasFamilyFilter, hasEnabledFamilyFilter, isChildFriendlyChecked)
}

/**
 * No selected product or no discount gives an empty UnSelected. A discount that does not apply
 * keeps its available coupon count. Otherwise a non-empty coupon code wins over the promotion code
 * and marks the name as Explicit. A null title or code becomes an empty string.
 */
fun CheckoutState.getVoucherDiscount(): UiModel {
    val discount = getSelectedMethod()?.price?.discount
    return if (discount == null) UiModel.UnSelected() else {
        if (!discount.isApplicable) UiModel.UnSelected(discount.availableCouponCount) else {
            val hasCouponCode = isNotEmptyString(discount.code)
            val code = if (hasCouponCode) discount.code else discount.promotionCode
            val nameSource = if (hasCouponCode) NameSource.Explicit else NameSource.Implicit
            val voucherName = discount.title ?: ""
            UiModel.Selected(voucherName, code ?: "", nameSource)
        }
    }
}

/**
 * Keeps only family products when the toggle is on and such products exist. Of the two stable
 * sorts, the later one dominates: enabled before disabled, and the selected product first within
 * each group. For example, A(disabled), B, C(selected) becomes C, A, B and then C, B, A.
 */
fun CheckoutState.sortProductsForUser(): List<ProductUiModel> {
    val flags = getProductFlags()
    val products = if (flags.isChildFriendlyChecked && flags.hasFamilyFilter) {
        productList.filter { p -> ProductFilter.Family.matchesFilter(p) }
    } else productList
    return products.sortedBy { p -> p.code != selectedProductCode }.sortedBy { p -> p.disabledReasonTypeSet.isNotEmpty() }
}

// The final destination is the last entry of the destination list.
fun CheckoutState.getFirstLocation(): LocationInfoModel? = destinations.lastOrNull()

/**
 * Filters by the selected chip, falling back to All when none is selected, for example in a
 * country without chips. It then orders like sortProductsForUser.
 */
fun CheckoutState.getSortedProductsByType(): List<ProductUiModel> {
    val filters = getProductFilters()
    val selectedFilter = filters.find { filter -> filter.isSelected }
    val filterType = selectedFilter?.type ?: ProductFilter.All
    return productList.filter { p -> filterType.matchesFilter(p) }
        .sortedBy { p -> p.code != selectedProductCode }
        .sortedBy { p -> p.disabledReasonTypeSet.isNotEmpty() }
}

/**
 * Picks the one reason to report, in priority order. Smart call needs all three flags, then
 * corporate pay, then employee pay under a business purpose. Advance booking is last and needs a
 * stored date in the advance-booking state. Returns null when none apply.
 */
fun CheckoutState.getPaymentMethodType(): NaNotAvailableType? {
    val buttonFlags = getButtonFlags()
    return when {
        buttonFlags.isSmartCallAvailable && buttonFlags.isSmartCallChecked && buttonFlags.isSmartCallAvailableLocation -> NaNotAvailableType.SmartCall
        getSelectedPaymentMethod()?.paymentMethod?.isCorporatePayment() == true -> NaNotAvailableType.CorporatePay
        isBusinessPurpose() && paymentSelectOpenUiState.selectedPayment.paymentType == PaymentType.EMPLOYEE_PAY -> NaNotAvailableType.EmployeePay
        getAdvanceBookingState() is PaymentMethodState.Selected && (getAdvanceBookingState() as PaymentMethodState.Selected).setTimeUiModel.storedDate != null -> NaNotAvailableType.AdvBooking
        else -> null
    }
}

/**
 * Needs a visible payment sheet and the selected product in products, otherwise it returns null.
 * Both maintenance and reminder lists are mapped to method types before comparing. The branches
 * are checked in order, and each dialog is skipped once its consumed flag is set.
 */
fun CheckoutState.getPaymentChoice(): PaymentAvailability? {
    val pay = (paymentSelectUiState as? PaymentSelectSheetState.Visible)?.uiModel?.paymentMethod ?: return null
    val payType = pay.paymentMethod
    val st = products.find { it.code == selectedProductCode } ?: return null
    val mx = st.paymentMethodsUnderMaintenance.orEmpty().map { PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }
    val reminderMethods = st.lowercasePaymentMethods().map { PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }
    val productRegion = Region.fromCode(st.region)
    return when {
        // Generic maintenance applies only when the chosen method is listed for the product and
        // the user has not acknowledged it in the sheet.
        !isPaymentMaintenanceConsumed &&
                !paymentSelectOpenUiState.isMaintenanceAcknowledged && mx.contains(payType) ->
            PaymentAvailability.Maintenance(PaymentMaintenanceType.Default)

        paymentMaintenanceErrorMessage != null ->
            PaymentAvailability.Maintenance(PaymentMaintenanceType.WithMessage(paymentMaintenanceErrorMessage))

        // A reminder is skipped for methods under maintenance. It also requires the method to be
        // in the product's reminder list and isAbaPayment to hold.
        !mx.contains(payType) &&
                !isPaymentReminderConsumed &&
                reminderMethods.contains(payType) && payType.isAbaPayment() ->
            PaymentAvailability.Reminder(payType)

        // Thai-region credit card payments not on the Stripe gateway are flagged. If the selection
        // is not a Card model, the cast yields null, which also differs from the Stripe value.
        !isPaymentGatewayUnavailableConsumed &&
                payType == PaymentMethod2.CREDITCARD &&
                productRegion == Region.THAILAND &&
                (pay as? PaymentMethodModel.Card)?.card?.gateway != Gateway.STRIPE.str ->
            PaymentAvailability.GatewayUnAvailable(productRegion)

        // Raised when the selected card carries the fraud flag.
        !isPaymentUnavailableCardConsumed &&
                pay is PaymentMethodModel.Card &&
                pay.card.fraud ->
            PaymentAvailability.UnavailableCard

        else -> null
    }
}

/**
 * Marks as selected only the chip whose type equals selectedProductFilter. If none matches, no
 * chip is selected.
 */
fun CheckoutState.getProductFilters(): List<ProductFilterUiModel> =
    productFiltersFor(region).map { filter -> filter.copy(isSelected = filter.type == selectedProductFilter) }

/**
 * Offers the rebook ride only after products have loaded.
 */
fun CheckoutState.getBookingInfo(): BookingInfo? = if (rebookRide == null || products.isEmpty()) null else rebookRide
fun CheckoutState.getSelectedPaymentMethod(): PaymentMethodModel? = (paymentSelectUiState as? PaymentSelectSheetState.Visible)?.uiModel?.paymentMethod
fun CheckoutState.getSelectedMethod(): ProductDomainModel? = products.find { it.code == selectedProductCode }
fun CheckoutState.getSelectedProduct(): ProductUiModel? = productList.find { it.code == selectedProductCode }

/**
 * Hidden while the set-time control is hidden. Otherwise the result is always Selected, carrying
 * the reservation date only if nothing blocks booking ahead. Blocks include corporate or
 * employee-business pay, active smart call, a payment that is not a card (including none), a
 * reservation-disabled reason, or no selected product. For example, a card on a reservable product
 * with smart call off keeps the date.
 */
fun CheckoutState.getAdvanceBookingState(): PaymentMethodState {
    if (!isSetTimeVisible) return PaymentMethodState.Hidden
    val isReservationBlocked = (getSelectedPaymentMethod()?.paymentMethod?.isCorporatePayment() == true ||
            (isBusinessPurpose() && paymentSelectOpenUiState.selectedPayment.paymentType == PaymentType.EMPLOYEE_PAY)) ||
            getButtonFlags().let { it.isSmartCallAvailable && it.isSmartCallChecked && it.isSmartCallAvailableLocation } ||
            getSelectedPaymentMethod() !is PaymentMethodModel.Card ||
            isNotEmptyString(getSelectedMethod()?.reservationDisabledReason) ||
            getSelectedMethod()?.let { it.isNa || !it.isReservationAvailable } ?: true

    val setTimeUiModel = SetTimeUiModel(if (!isReservationBlocked) reservationDate else null, !isReservationBlocked)
    return PaymentMethodState.Selected(setTimeUiModel)
}

/**
 * True once the map is ready and there are products to show.
 */
fun CheckoutState.hasPendingProducts(): Boolean = isMapReady && productList.isNotEmpty()

/**
 * True while the selected product is an OnionTukTuk and its alert has not yet been consumed.
 */
fun CheckoutState.isOnionTukTukSelected(): Boolean {
    val selectedProduct = getSelectedProduct()
    val isTukTukSelected = selectedProduct?.carType == VehicleCategory.OnionTukTuk
    return isTukTukSelected && !isOnionTukTukAlertConsumed
}

/**
 * Smart call is offered only if no reservation time is set and the selected product supports it.
 * Corporate pay or employee pay under a business purpose blocks it unless isSmartCallAvailableCorp
 * overrides. No selected product makes it unavailable.
 */
fun CheckoutState.getButtonFlags(): SmartCallUiState {
    val availLoc = isSmartCallAvailableLocation
    val smartCallAvailable = !isSetTimeVisible || reservationDate == null
    val productSelected = getSelectedMethod()?.isSmartCallAvailable ?: false
    val paymentAllowed = (getSelectedPaymentMethod()?.paymentMethod?.isCorporatePayment() != true &&
            (paymentSelectOpenUiState.selectedPayment.paymentType != PaymentType.EMPLOYEE_PAY || !isBusinessPurpose())) ||
            isSmartCallAvailableCorp
    val checked = isSmartCallChecked

    return SmartCallUiState(availLoc, checked, smartCallAvailable && productSelected && paymentAllowed)
}

// The way point is the first entry, present only when a final destination follows it.
fun CheckoutState.getSecondLocation(): LocationInfoModel? = if (destinations.size > 1) destinations.first() else null
/**
 * True when the user-ordered list is not empty and no destination is set.
 */
fun CheckoutState.isFamilyOnlyWithoutLocation(): Boolean = sortProductsForUser().isNotEmpty() && destinations.isEmpty()
/**
 * Also true when no product is selected, since a null set counts as empty.
 */
fun CheckoutState.hasNoSelectedOptions(): Boolean = getSelectedProduct()?.disabledReasonTypeSet.isNullOrEmpty()
/**
 * True only when the sheet is visible and its selection carries a Business purpose.
 */
fun CheckoutState.isBusinessPurpose(): Boolean = (paymentSelectUiState as? PaymentSelectSheetState.Visible)?.uiModel?.let { it as? PaymentMethodSelection.WithPurpose }?.purposeType == PurposeType.Business
fun CheckoutState.isCorporatePayment(): Boolean = getSelectedPaymentMethod()?.paymentMethod?.isCorporatePayment() == true
/**
 * Pending means no destination yet, but a param to resolve.
 */
fun CheckoutState.isPendingLocationSelection(): Boolean = destinations.isEmpty() && param != null
/**
 * Counts the chips other than All. Singapore has 4, Cambodia and Thailand have 2 each, and other
 * countries have none.
 */
fun CheckoutState.hasMultipleProductTypes(): Boolean = getProductFilters().filter { it.type != ProductFilter.All }.size >= 2

fun ProductFilter.matchesFilter(product: ProductUiModel): Boolean = when (this) {
    ProductFilter.All -> true
    ProductFilter.Fixed -> product.fareType == FareType2.FIXED_FARE
    // Both app-metered and car-metered fares count as metered.
    ProductFilter.Metered -> product.fareType == FareType2.APP_METERED_FARE || product.fareType == FareType2.CAR_METERED_FARE
    ProductFilter.Family -> product.isFamilyFilter
    ProductFilter.Pets -> product.isPet
    ProductFilter.WheelchairSpace -> product.isWheelchairFilter
    ProductFilter.ThreeWheels -> product.carGroup == VehicleKind.TUKTUK
    ProductFilter.FourWheels -> product.carGroup == VehicleKind.CAR
}

/**
 * Static entry to [buildMapState] for the map screen.
 */
object OrderStateUtils {
    fun buildMapState(state: CheckoutState): BookMapUiState = state.buildMapState()

    // The address labels read the state through these.
    fun getFirstLocation(state: CheckoutState): LocationInfoModel? = state.getFirstLocation()

    fun getSecondLocation(state: CheckoutState): LocationInfoModel? = state.getSecondLocation()

    /**
     * The label of the destination, which holds the add-stop button: the search for a new stop
     * keeps it as the destination after the waypoint. Null while there is no destination.
     */
    fun getPaymentMethodType(state: CheckoutState): app.booking.address.AddressLabelUiModel? =
        state.getFirstLocation()?.let {
            // The add button shows while destinations holds a single entry. With two entries the
            // waypoint slot is taken.
            app.booking.address.AddressLabelUiModel(
                location = it,
                isAddVisible = state.destinations.size <= 1,
                address = it.labelText(),
                type = SearchPlaceType.DESTINATION
            )
        }
}

/**
 * Static entry to the polyline helpers of the address map.
 */
object MarkerUtils {
    fun parseLatLngs(polyLineText: String) = app.booking.address.parseLatLngs(polyLineText)
}

/**
 * Corporate account and corporate card are the two ways of paying through the rider's company.
 */
fun PaymentMethod2.isCorporatePayment(): Boolean =
    this == PaymentMethod2.CORPORATE || this == PaymentMethod2.CORPORATE_CARD

/**
 * Wraps the extension so it can be called on a nullable value in plain call form.
 */
private fun isNotEmptyString(text: String?): Boolean = text.isNotEmptyString()

/**
 * Exposes the model's fields under the is-names used by the reservation and smart-call checks.
 */
private val ProductDomainModel.isNa: Boolean get() = na

private val ProductDomainModel.isReservationAvailable: Boolean get() = reservationAvailable

private val ProductDomainModel.isSmartCallAvailable: Boolean get() = smartCallAvailable

// The map's width in dp, which the route bounds are fitted into beside the address labels.
private val MapSize.routePadding: Int get() = screenWidthDp

/**
 * The map state in the terms the booking state gives it: the markers of the stops (or of the
 * drivers while a location is pending), the lines to draw, the camera and the places by type.
 */
@Suppress("UNUSED_PARAMETER")
private fun BookMapUiState(
    padding: SpacingValues,
    productMarkers: List<MapMarkerItem>,
    mapDrawItems: List<MarkerIcon>,
    isPinVisible: Boolean,
    cameraUpdate: CameraUpdate2?,
    showCameraMoveIcon: Boolean,
    showMyLocationIcon: TadaLatLng?,
    updateSelectedLocation: LocationInfoModel?,
    pendingLocation: Map<String, AddressLabelType>,
    isScrollInProgress: Boolean,
): BookMapUiState = BookMapUiState(
    padding = padding,
    markerList = productMarkers,
    polyLineList = mapDrawItems,
    cameraUpdate = cameraUpdate,
    isCameraMoving = showCameraMoveIcon,
    checkSelectedLocation = showMyLocationIcon,
    updateSelectedLocation = updateSelectedLocation,
    poiTypes = pendingLocation,
    hasUserMovedCamera = isScrollInProgress,
)
