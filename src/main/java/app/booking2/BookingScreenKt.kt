/*
 * Renders the booking screen by collecting the booking view model's UI state and handing its
 * slices to the map, the booking content and the popular-product content, together with callbacks
 * that forward to the view model or to the caller. State flows one way, down from
 * BookingViewModel, and user actions come back up through the lambdas. Some lambdas add the
 * Context, the Activity or a resolved string before calling the view model. A separate effect
 * watches the payment-sheet visibility flag and launches the payment method screen, whose result
 * goes back to the view model.
 */
package app.booking2

import io.cyvenor.tada.rider.R
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.booking.address.AddressLabelUiModel
import io.cyvenor.tada.common.models.LocationInfoModel as PickUpModel
import app.booking.address.MapViewModel
import app.booking2.MapScreen.MapContent
import app.booking2.BookingScreenContent as BookingContent
import app.fare.display.findActivity
import app.fare.display.isPackageInstalled
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter

/**
 * Top‑level booking screen composable.
 *
 * Collects [BookingUiState] from the [viewModel], shows the map via [MapContent]
 * and passes the state slices and the [BookingViewModel] callbacks to
 * [BookingContent] and [PopularProductContent]. Nothing is shown while
 * [parameter] is null.
 */
@Composable
fun BookingScreenContent(
    viewModel: BookingViewModel,
    mapViewModel: MapViewModel,
    fragmentManager: FragmentManager?,
    parameter: BookingParameter.Booking?,
    onScreenBackRequested: () -> Unit,
    onAddressLabelClicked: (LocationSearchEvent, AddressLabelUiModel?, PickUpModel?) -> Unit,
    onDestinationAddClicked: (AddressLabelUiModel?, PickUpModel?) -> Unit,
    onRestrictedAreaSelected: (RestrictedAreaEvent) -> Unit,
) {
    // Returning here also skips the state collection, the map, the activity-result launcher and
    // the payment effect below, so none of them exist until a parameter arrives.
    if (parameter == null) return

    // Because uiState is a delegated property, every read inside a lambda fetches the latest state
    // when the lambda runs, not the value from the composition that created it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Used only inside callbacks, where it resolves strings, the hosting Activity and the package
    // manager when the user acts.
    val context = LocalContext.current
    // MapContent receives both view models, so map rendering depends on the booking state as well
    // as on the map state.
    MapContent(mapViewModel, viewModel)

    // Box draws its children in order, so PopularProductContent is drawn above BookingContent
    // wherever the two overlap.
    Box {
        // BookingContent is an import alias for a function of the same name in this package, and
        // the call binds by position. Reordering or inserting an argument silently shifts every
        // following slot.
        BookingContent(
            // The parameter held in the state takes precedence over the one passed in.
            uiState.bookingParameter ?: parameter,
            uiState.isFamilyOnlyWithoutLocation(),
            uiState.getButtonFlags(),
            uiState.getProductFlags(),
            uiState.paymentUiState,
            uiState.getAdvanceBookingState(),
            uiState.getVoucherDiscount(),
            uiState.isMyTripRouteVisible,
            uiState.sortProductsForUser().isNotEmpty(),
            uiState.hasMultipleProductTypes(),
            {
                // pickAddressLabelUiModel and pickUp are read when the click happens, so the
                // caller gets the current pick-up, not the one from when this lambda was built.
                onDestinationAddClicked(uiState.pickAddressLabelUiModel, uiState.pickUp)
            },
            { viewModel.onBackClicked() },
            { viewModel.setLoading(it) },
            uiState.hasNoSelectedOptions(),
            uiState.getProductFilters(),
            { viewModel.selectProductFilter(it) },
            uiState.sortProductsForUser(),
            uiState.getSortedProductsByType(),
            uiState.bookingCoachMarkUiState,
            uiState.selectedProductCode,
            uiState.isPendingLocationSelection(),
            uiState.pickAddressLabelUiModel,
            {
                // The view model is given the resolved text of tap_to_enter_destination rather
                // than a resource id, because it has no Context here.
                viewModel.loadProductInfo(it, context.getString(R.string.tap_to_enter_destination))
            },
            {
                // This uses the same resolved destination hint as loadProductInfo, so both paths
                // receive identical text.
                viewModel.selectProduct(it, context.getString(R.string.tap_to_enter_destination))
            },
            { viewModel.finishBookingSelection() },
            { viewModel.clearError() },
            { viewModel.retryLocation() },
            { viewModel.startLocationFlow() },
            { viewModel.relocateToCurrentPosition(context.findActivity()) },
            { viewModel.resetMapState() },
            { viewModel.selectProductOption(it) },
            { viewModel.requestPriceEstimate() },
            { viewModel.openPlaceSearch(SearchPlaceType.DESTINATION) },
            { viewModel.resetCancellation() },
            { viewModel.handleCancellationResponse() },
            { viewModel.confirmCancellation() },
            { viewModel.clearTripConfirmation() },
            { viewModel.onCoachMarkStepChanged(it) },
            { viewModel.onMapEvent(it) },
            { viewModel.openPlaceSearch(it) },
            { viewModel.advanceBooking() },
            { viewModel.setFilterDialogVisible(it) },
        )
        // This receives the parameter passed in, not the state-held one used above, and its update
        // callback sends that same parameter to viewModel.updateParameter. Two slots call
        // deletePayment and two call requestPriceEstimate. Every callback that needs an Activity
        // looks it up with findActivity at the moment it is invoked.
        PopularProductContent(
            parameter,
            fragmentManager,
            uiState.hasPendingProducts(),
            uiState.isOnionTukTukSelected(),
            uiState.routes,
            uiState.productInfoOpenUiState,
            uiState.locationSearchClickedEvent,
            uiState.getPaymentMethodType(),
            uiState.bookedRide,
            uiState.voucherClickedEvent,
            uiState.restrictedAreaEvent,
            uiState.paymentSelectOpenUiState,
            uiState.smartCallOpenUiState,
            uiState.expiredUiState,
            uiState.moreOpenUiState,
            uiState.getBookingInfo(),
            uiState.isChangePaymentOpened,
            uiState.isAdvBookingConflicted,
            uiState.isOnionTukTukNotAvailable,
            uiState.isBookTadaJuniorVisible,
            uiState.errorMessage,
            uiState.getPaymentChoice(),
            uiState.setTimeOpenUiState,
            uiState.bookingFeeInfoOpenUiState,
            uiState.bookingReview,
            uiState.confirmedAdvBooking,
            uiState.cardMenuList,
            uiState.isUnavailableCardWarningVisible,
            uiState.isPickUpLocationAlertVisible,
            uiState.deletedPaymentMethod,
            uiState.isPaymentUpdating,
            uiState.note,
            { viewModel.onPaymentTypeClicked(it) },
            { viewModel.retryRequest() },
            { viewModel.selectPaymentChoice(it) },
            { model ->
                // Tells the view model whether the bank's app is installed on the device.
                viewModel.selectPaymentMethod(
                    model,
                    context.packageManager.isPackageInstalled("com.chipmongbank.mobileappproduction")
                )
            },
            { viewModel.dismissProductInfo() },
            { viewModel.showExitDialog() },
            { viewModel.dismissPaymentAppWarning() },
            { viewModel.dismissDeletePayment() },
            { viewModel.applyPromotionCode(it) },
            { viewModel.onErrorMessageShown(it) },
            { viewModel.dismissDeletePaymentSuccess() },
            { viewModel.openSmartCall() },
            { viewModel.dismissSmartCall() },
            { viewModel.openMoreMenu() },
            { viewModel.dismissMoreMenu() },
            { viewModel.openPaymentSettings(context.findActivity()) },
            { viewModel.selectCardMenu(it, context.findActivity()) },
            { note, isChecked -> viewModel.updateNote(note, isChecked) },
            { viewModel.dismissNote() },
            { viewModel.dismissExpiredDialog() },
            { viewModel.renewPayment(context.findActivity()) },
            { viewModel.dismissAdvanceBookingConflict() },
            { viewModel.openJuniorInfo() },
            { viewModel.dismissJuniorInfo() },
            { viewModel.dismissUnavailableCardWarning() },
            { event, addressLabel -> onAddressLabelClicked(event, addressLabel, uiState.pickUp) },
            { viewModel.openBookingFeeInfo() },
            { viewModel.dismissBookingFeeInfo() },
            { viewModel.dismissPickUpLocationAlert() },
            onRestrictedAreaSelected,
            { viewModel.openSetTime() },
            { viewModel.updateParameter(parameter) },
            { viewModel.selectPickUpTime(it) },
            { model -> viewModel.selectCoupon(model) },
            { viewModel.openCouponList(context.findActivity()) },
            { viewModel.dismissCouponList() },
            { viewModel.confirmBooking(context.findActivity(), it) },
            { viewModel.dismissBookingConfirmation() },
            { viewModel.cancelAdvanceBooking() },
            { viewModel.continueAdvanceBooking() },
            { viewModel.updatePassengerName(it) },
            { viewModel.updatePassengerPhone(it) },
            { viewModel.selectPurpose(it) },
            { viewModel.selectTimeSlot(it) },
            { viewModel.openPurposeSelection() },
            { viewModel.setPurposeRequired(it) },
            { viewModel.dismissPurposeSelection() },
            { viewModel.openPaymentDetails(it) },
            { type, enabled -> viewModel.setPaymentEnabled(type, enabled) },
            { viewModel.deletePayment(it) },
            { viewModel.confirmDeletePayment() },
            { viewModel.deletePayment(it) },
            { viewModel.setDefaultPayment(it) },
            { viewModel.dismissChangePayment() },
            { viewModel.confirmChangePayment() },
            { viewModel.requestPriceEstimate() },
            {
                // The caller's back handling runs first, and only then is the view model told that
                // the screen closed.
                onScreenBackRequested()
                viewModel.onScreenClosed()
            },
            { viewModel.openHelp() },
            { viewModel.dismissHelp() },
            { viewModel.openBookingReview() },
            { viewModel.openPaymentMethodRegistration(context.findActivity()) },
            { viewModel.dismissBookingReview() },
            { viewModel.dismissConfirmedAdvanceBooking() },
            onPurposeSelectionConfirmed = { viewModel.confirmPurposeSelection() },
        )
    }

    // The payment sheet was opened (the payment row): the payment method screen lists the selected
    // product's methods, and the one chosen there is applied (none chosen keeps the current one).
    val paymentMethodLauncher = rememberLauncherForActivityResult(io.cyvenor.tada.rider.view.order.PaymentMethodContract()) {
        // A null result or a null paymentMethod is forwarded as null, and the view model decides
        // what that means.
        viewModel.onPaymentMethodChosen(it?.paymentMethod)
    }
    // The key is only the visibility flag, so the effect restarts when the flag flips. Going from
    // false to true launches once, staying true while other fields change does not relaunch, and
    // going from true to false cancels the effect and exits at the guard.
    LaunchedEffect(uiState.paymentSelectOpenUiState.isVisible) {
        // This guard stops the launch on first composition and whenever the sheet has just been
        // hidden.
        if (!uiState.paymentSelectOpenUiState.isVisible) return@LaunchedEffect
        // The open state is captured once so that every field passed to the launcher comes from
        // the same state.
        val openState = uiState.paymentSelectOpenUiState
        // Allowed methods come from the selected product's lowercase payment method values. Values
        // that fromValue cannot map are dropped, so three values with one unknown give a list of
        // two, and no selected product gives an empty list. The current method falls back to the
        // one stored in the open state.
        paymentMethodLauncher.launch(
            app.inject.PaymentMethodParams(
                ArrayList(uiState.getSelectedMethod()?.lowercasePaymentMethods().orEmpty()
                    .mapNotNull { payment3.PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) }),
                uiState.getSelectedPaymentMethod() ?: openState.paymentMethod,
                openState.isStudentFleet,
                openState.product,
                openState.couponAvailablePaymentMethods.map { it.paymentMethod },
            )
        )
    }
}
