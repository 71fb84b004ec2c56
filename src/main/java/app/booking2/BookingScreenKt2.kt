/*
 * Builds the booking screen: a map with an optional pick-up pin and address card, a draggable
 * product sheet topped by the trip inputs, and a payment panel, all inside a coach-mark overlay.
 * The product list reports the sheet's pixel offset, which is stored and turned into a 0-to-1
 * fraction. That fraction drives the map, the product list, the fading trip inputs and the payment
 * panel. Peek and minimum heights come from getMapSize, which depends on the smart-call row,
 * whether any destination exists and whether only one product is offered; the result is also sent
 * to onMapSizeChanged. Settled sheet values are reported as product-sheet states, and coach-mark
 * steps are shown only while the sheet is not hidden.
 */
package app.booking2

import app.booking2.rememberBottomSheetState as rememberBookingSheetState
import app.booking2.rememberScaffoldState as rememberBookingSheetScaffoldState
import app.booking2.SheetState as BookingSheetValue
import app.booking2.PaymentSheetContent

import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.animation.FadeVisibility
import app.booking.address.AddressLabelUiModel
import app.booking.address.BookingMap
import app.booking.address.MapSize
import app.booking.address.renderSimpleCard
import app.booking.address.TripInputs as TripInputsSection
import app.booking.coachmark.StepScreen as BookingCoachMarkContent
import app.booking.coachmark.BookingCoachMarkUiState
import app.booking.coachmark.CoachMarkHighlight
import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.LocalOverlayScope as LocalCoachmarkScope
import app.booking.coachmark.UnifyCoachmark
import app.booking.coachmark.UnifyCoachmarkStyle
import app.booking.coachmark.coachMarkHighlightStyle
import app.booking.coachmark.coachmarkTarget
import app.norbebex.ChildFriendlyUiState
import app.norbebex.SmartCallUiState
import coupon.ui.UiModel as CouponUiState
import app.designsystem.SheetDragHandle
import app.payment2.PaymentSelectSheetState
import app.product.ui.ProductScreenContent as ProductScreen
import app.product.ui.ProductListState as ProductSheetState
import app.product.ui.ProductUiModel
import app.product.ui.ProductFilterUiModel
import app.product.ui.toSheetState as toProductSheetState
import uistate.PaymentMethodState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes all booking data as parameters and reports every user action through callbacks; the only
 * state it keeps is the screen size, the sheet offset and the sheet and scaffold states.
 */
@Composable
fun BookingScreenContent(
    parameter: BookingParameter.Booking,
    showTripInputs: Boolean,
    smartCallUiState: SmartCallUiState,
    childFriendlyUiState: ChildFriendlyUiState,
    paymentSelectUiState: PaymentSelectSheetState,
    setTimeUiState: PaymentMethodState,
    couponUiState: CouponUiState,
    isMyTripRouteVisible: Boolean,
    isAutoSearch: Boolean,
    isSmartCallChecked: Boolean,
    onAddressInputClicked: () -> Unit,
    onSmartCallInfoClicked: () -> Unit,
    onSmartCallCheckChanged: (Boolean) -> Unit,
    isCoachMarkVisible: Boolean,
    productFilterList: List<ProductFilterUiModel>,
    onProductFilterSelected: (ProductFilterUiModel) -> Unit,
    defaultProductList: List<ProductUiModel>,
    filteredProductList: List<ProductUiModel>,
    bookingCoachMarkUiState: BookingCoachMarkUiState,
    selectedCode: String,
    isPickUpPinVisible: Boolean,
    pickUpAddressLabel: AddressLabelUiModel?,
    onProductSelected: (ProductUiModel) -> Unit,
    onProductInfoClicked: (ProductUiModel) -> Unit,
    onPaymentClicked: () -> Unit,
    onSetTimeClicked: () -> Unit,
    onVoucherClicked: () -> Unit,
    onMoreClicked: () -> Unit,
    onBookClicked: () -> Unit,
    onMyTripRouteClicked: () -> Unit,
    onProductListSheetChanged: (ProductSheetState) -> Unit,
    onBackClicked: () -> Unit,
    onAddDestinationClicked: () -> Unit,
    onCoachMarkBackClicked: () -> Unit,
    onCoachMarkNextClicked: () -> Unit,
    onCoachMarkFinishClicked: () -> Unit,
    onCoachMarkSkipClicked: () -> Unit,
    onCoachMarkShown: (CoachMarkStep) -> Unit,
    onMapSizeChanged: (MapSize) -> Unit,
    onPickUpAddressLabelClick: (LocationInfoModel) -> Unit,
    onChildFriendlyInfoClicked: () -> Unit,
    onChildFriendlyCheckChanged: (Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    // Both sizes start at 1 and are set from the configuration by the Unit launch effect below;
    // rememberSaveable keeps them across recreation.
    var screenHeightDp by rememberSaveable { mutableStateOf(1) }
    var screenWidthDp by rememberSaveable { mutableStateOf(1) }
    // Sheet offset in pixels, written by the product list's offset callback. Its start value of 1
    // is at or below any peek height in pixels, so the fraction starts at 0.
    var sheetOffset by rememberSaveable { mutableStateOf(1f) }
    // With one product the sheet skips its partially expanded state and peeks at the minimum
    // height.
    val isSingleProduct = defaultProductList.size == 1
    // The hidden state is kept reachable because the coach-mark effect below waits while the sheet
    // is Hidden.
    val sheetState = rememberBookingSheetState(skipHiddenState = false)
    val scaffoldState = rememberBookingSheetScaffoldState(sheetState)
    // Read during composition so that effects keyed on it restart each time the sheet settles on a
    // new value.
    val sheetValue = scaffoldState.bottomSheetState.currentValue
    val isDestinationEmpty = parameter.destinations.isEmpty()
    // Example: smart-call row visible, a destination set and several products gives a peek of 350
    // + 28 = 378 dp and a minimum of 239 + 28 = 267 dp.
    val mapSize = getMapSize(
        getSmartCallOffset(smartCallUiState),
        isDestinationEmpty,
        isSingleProduct,
        screenWidthDp
    )
    val (sheetPeekHeight, sheetMinHeight) = mapSize.peekHeight to mapSize.minHeight

    // Restarts only when the new mapSize is not equal to the previous key, so the callback is not
    // sent on every recomposition.
    LaunchedEffect(mapSize) {
        onMapSizeChanged(mapSize)
    }

    // Recomputed on every composition, so each offset update moves the map, list, trip inputs and
    // payment panel together.
    val sheetFraction = calculateSheetFraction(screenHeightDp, sheetOffset, mapSize.peekHeight.toInt())

    // Keyed on isSingleProduct so the sheet's behaviour switches whenever the product count
    // crosses one.
    LaunchedEffect(isSingleProduct) {
        sheetState.updateSkipPartiallyExpanded(isSingleProduct)
    }

    // Runs once when this composable enters composition and copies the configuration read at that
    // point.
    LaunchedEffect(Unit) {
        screenHeightDp = configuration.screenHeightDp
        screenWidthDp = configuration.screenWidthDp
    }

    // Forwards each settled sheet value, mapped through toProductSheetState.
    LaunchedEffect(sheetValue) {
        onProductListSheetChanged(sheetValue.toProductSheetState())
    }

    // If isAutoSearch turns false within the 100 ms delay, the key change cancels this coroutine
    // and the sheet is not expanded.
    LaunchedEffect(isAutoSearch) {
        if (isAutoSearch) {
            delay(100)
            sheetState.expand()
        }
    }

    // Arguments: content for each step, a half-transparent black dimming style, no highlight by
    // default, and the skip callback. The trailing lambda hosts the whole screen.
    UnifyCoachmark(
        {
            BookingCoachMarkContent(
                it, bookingCoachMarkUiState,
                onCoachMarkBackClicked, onCoachMarkNextClicked, onCoachMarkFinishClicked
            )
        },
        UnifyCoachmarkStyle(Color.Black.copy(alpha = 0.5f)),
        { CoachMarkHighlight.None },
        onCoachMarkSkipClicked,
    ) {
        val coachmarkScope = LocalCoachmarkScope.current
        val currentStep = bookingCoachMarkUiState.currentStep

        // Keyed on the sheet value as well, so a step held back while the sheet was Hidden is
        // shown once the sheet leaves that state.
        LaunchedEffect(currentStep, sheetValue) {
            if (sheetValue == BookingSheetValue.Hidden) {
                return@LaunchedEffect
            }

            val step = bookingCoachMarkUiState.currentStep
            if (step == null) {
                // A null step means no coach mark should remain on screen.
                this@UnifyCoachmark.hide()
            } else {
                // If the step or sheet value changes during this 300 ms wait, the effect is
                // cancelled and the step is neither shown nor reported.
                delay(300L)
                this@UnifyCoachmark.show(step)
                // Reported only after show has returned.
                onCoachMarkShown(step)
            }
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Peek-height guideline: the pick-up overlay ends where the collapsed sheet begins, so
            // the pin is placed within the visible part of the map.
            val peekGuideline = createGuidelineFromBottom(sheetPeekHeight.dp)
            val (map, pickUpOverlay) = createRefs()

            BookingBackHandler(onBackClicked)
            // The map fills the whole layout and receives the sheet fraction.
            BookingMap(
                Modifier.constrainAs(map) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                sheetFraction,
            )
            if (isPickUpPinVisible) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(pickUpOverlay) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(peekGuideline)
                        },
                ) {
                    // The pin's bottom edge sits 52.5% of the overlay's height up from the
                    // overlay's bottom, just above its middle.
                    val pinGuideline = createGuidelineFromBottom(0.525f)
                    val (pin, label) = createRefs()

                    // The address card appears only with a label. It sits 8 dp above the pin, and
                    // a click passes the label's location on.
                    if (pickUpAddressLabel != null) {
                        renderSimpleCard(
                            Modifier.constrainAs(label) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(pin.top, margin = 8.dp)
                            },
                            pickUpAddressLabel,
                            { onPickUpAddressLabelClick(pickUpAddressLabel.locationInfo) },
                        )
                    }
                    FadeVisibility(
                        isPickUpPinVisible,
                        Modifier.constrainAs(pin) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(pinGuideline)
                        },
                        fadeIn(),
                    ) {
                        PickUpPin()
                    }
                }
            }

            BookingBottomSheetScaffold(
                sheetContent = {
                    ProductScreen(
                        sheetFraction,
                        smartCallUiState,
                        childFriendlyUiState,
                        onChildFriendlyInfoClicked,
                        onChildFriendlyCheckChanged,
                        onSmartCallInfoClicked,
                        onSmartCallCheckChanged,
                        isCoachMarkVisible,
                        isDestinationEmpty,
                        productFilterList,
                        onProductFilterSelected,
                        defaultProductList,
                        filteredProductList,
                        selectedCode,
                        {
                            // The expansion is launched without waiting for it, so
                            // onProductSelected runs at once while the sheet is still animating.
                            scope.launch { sheetState.expand() }
                            onProductSelected(it)
                        },
                        onProductInfoClicked,
                        { sheetOffset = it.toFloat() },
                        onAddDestinationClicked,
                    )
                },
                scaffoldState = scaffoldState,
                sheetPeekHeight = sheetPeekHeight.dp,
                sheetMinHeight = sheetMinHeight.dp,
                sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                sheetContainerColor = Color.Transparent,
                sheetDragHandle = {
                    val step = CoachMarkStep.Handle
                    SheetDragHandle(
                        Modifier.coachmarkTarget(
                            coachmarkScope,
                            step,
                            highlightStyle = coachMarkHighlightStyle(step)
                        )
                    )
                },
                topBar = {
                    TripInputsSection(
                        1 - sheetFraction,
                        isMyTripRouteVisible,
                        showTripInputs,
                        onMyTripRouteClicked,
                        onAddressInputClicked,
                    )
                },
                fraction = sheetFraction,
            )
            // Composed after the scaffold, so it is drawn on top of the sheet. It receives the
            // peek height as a whole number plus the raw offset and fraction.
            PaymentSheetContent(
                isAutoSearch,
                isSmartCallChecked,
                sheetPeekHeight.toInt(),
                sheetOffset,
                sheetFraction,
                paymentSelectUiState,
                setTimeUiState,
                couponUiState,
                onPaymentClicked,
                onSetTimeClicked,
                onVoucherClicked,
                onMoreClicked,
                onBookClicked,
            )
        }
    }
}

/**
 * The smart-call row adds 28 dp to both the peek and the minimum height when it is visible.
 */
private fun getSmartCallOffset(smartCallUiState: SmartCallUiState): Float {
    return if (smartCallUiState.isVisible) 28f else 0f
}

// The sheet peeks lower for a single product and higher once a destination is set.
private fun getMapSize(
    smartCallOffset: Float,
    isDestinationEmpty: Boolean,
    isSingleProduct: Boolean,
    screenWidthDp: Int,
): MapSize {
    // The minimum height is always 239 dp plus the smart-call offset, so with a single product the
    // peek height equals the minimum.
    val peekHeight = if (isSingleProduct) 239 else if (isDestinationEmpty) 270 else 350
    // Arguments are peek height, minimum height and screen width, in the order that the screen
    // reads them back as peekHeight and minHeight.
    return MapSize(peekHeight + smartCallOffset, 239 + smartCallOffset, screenWidthDp)
}

// How far the sheet has been dragged from its peek height towards full screen, from 0 to 1.
@Composable
private fun calculateSheetFraction(screenHeightDp: Int, sheetOffset: Float, peekHeightDp: Int): Float {
    // The top limit is the screen height less 24 dp; the bottom limit is the peek height. Both are
    // converted to pixels to match the offset.
    val maxOffset = with(LocalDensity.current) { (screenHeightDp - 24).dp.toPx() }
    val minOffset = with(LocalDensity.current) { peekHeightDp.dp.toPx() }
    // Example at density 2, screen 800 dp, peek 270 dp: min 540 px, max 1552 px. An offset of 1046
    // px gives (1046 − 540) / 1012 = 0.5. Offsets past the max clamp to 1.
    return (if (sheetOffset <= minOffset) 0f else (sheetOffset - minOffset) / (maxOffset - minOffset))
        .coerceIn(0f, 1f)
}

// The place of the address label, under the name the pick-up label's click reads
private val AddressLabelUiModel.locationInfo: LocationInfoModel get() = location
