/*
 * Composes the booking screen's dialogs and sheets from the state it is passed, and sends their
 * events on to the callbacks. Most dialogs are composed only while their flag is set or their
 * state is non-null; nothing is closed here, and a dialog goes away when the state passed in
 * changes. The keyed LaunchedEffects turn event values into single calls: each runs when its key
 * first appears or changes to a different value, and a null key does nothing.
 */
package app.booking2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.payment.ui3.PurposeSelectContent
import androidx.fragment.app.FragmentManager
import app.booking.address.AddressLabelUiModel
import app.fare.display.findActivity
import app.locale.PaymentMethod
import app.norbebex.SmartCallOpenUiState
import app.notes.ui.MoreOpenUiState
import app.notes.ui.NoteDialog
import app.payment2.PaymentAvailability
import app.payment2.PaymentSelectOpenUiState
import app.picker.Content as BookingFeeInfoContent
import app.picker.showScheduleSheet
import app.place3.NaNotAvailableType
import app.product.ui.ProductInfoOpenUiState
import app.product2.RouteDomainModel
import app.ui.errordialog.ErrorDialog
import app.ui.errordialog.ErrorState
import coupon.voucher.VoucherChooserParams
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import ui.dialog.ShowConfirmDialog
import uistate.BookingFeeInfoOpenUiState
import uistate.SetTimeOpenUiState

/**
 * The booking screen's layer above the product sheet: the dialogs and sheets its state opens
 * (smart call, more menu, reservation time, booking fee, expired payment, reservation conflict and
 * confirmation, messages), and the one-shot events (place search, restricted area, vouchers) handed
 * to the screen's callbacks.
 */
@Composable
fun PopularProductContent(
    parameter: BookingParameter.Booking,
    fragmentManager: FragmentManager?,
    hasPendingProducts: Boolean,
    isOnionTukTukSelected: Boolean,
    routes: Map<String, RouteDomainModel>,
    productInfoOpenUiState: ProductInfoOpenUiState,
    locationSearchClickedEvent: LocationSearchEvent?,
    naNotAvailableType: NaNotAvailableType?,
    bookedRide: RideState?,
    voucherClickedEvent: VoucherChooserParams?,
    restrictedAreaEvent: RestrictedAreaEvent?,
    paymentSelectOpenUiState: PaymentSelectOpenUiState,
    smartCallOpenUiState: SmartCallOpenUiState,
    expiredUiState: ErrorState?,
    moreOpenUiState: MoreOpenUiState,
    bookingInfo: BookingInfo?,
    isChangePaymentOpened: Boolean,
    isAdvBookingConflicted: Boolean,
    isOnionTukTukNotAvailable: Boolean,
    isBookTadaJuniorVisible: Boolean,
    errorMessage: ToastMessage?,
    paymentChoice: PaymentAvailability?,
    setTimeOpenUiState: SetTimeOpenUiState,
    bookingFeeInfoOpenUiState: BookingFeeInfoOpenUiState,
    isBookingReviewVisible: Boolean,
    confirmedAdvBooking: String?,
    cardMenuList: List<PaymentMethod>?,
    isUnavailableCardWarningVisible: Boolean,
    isPickUpLocationAlertVisible: Boolean,
    deletedPaymentMethod: PaymentMethodType?,
    isPaymentUpdating: Boolean,
    note: String?,
    onPaymentTypeClicked: (PaymentMethodModel) -> Unit,
    onRetryRequested: () -> Unit,
    onPaymentChoiceSeen: (PaymentAvailability) -> Unit,
    onPaymentMethodSelected: (PaymentMethodType) -> Unit,
    onProductInfoDismissed: () -> Unit,
    onExitRequested: () -> Unit,
    onPaymentAppWarningDismissed: () -> Unit,
    onDeletePaymentDismissed: () -> Unit,
    onPromotionCodeApplied: (String) -> Unit,
    onErrorMessageShown: (ToastMessage) -> Unit,
    onDeletePaymentSuccessDismissed: () -> Unit,
    onSmartCallOpened: () -> Unit,
    onSmartCallDismissed: () -> Unit,
    onMoreMenuOpened: () -> Unit,
    onMoreMenuDismissed: () -> Unit,
    onPaymentSettingsOpened: () -> Unit,
    onCardMenuSelected: (PaymentMethod) -> Unit,
    onNoteUpdated: (String, Boolean) -> Unit,
    onNoteDismissed: () -> Unit,
    onExpiredDialogDismissed: () -> Unit,
    onPaymentRenewed: () -> Unit,
    onAdvanceBookingConflictDismissed: () -> Unit,
    onJuniorInfoOpened: () -> Unit,
    onJuniorInfoDismissed: () -> Unit,
    onUnavailableCardWarningDismissed: () -> Unit,
    onLocationSearchClicked: (LocationSearchEvent, AddressLabelUiModel?) -> Unit,
    onBookingFeeInfoOpened: () -> Unit,
    onBookingFeeInfoDismissed: () -> Unit,
    onPickUpLocationAlertDismissed: () -> Unit,
    onRestrictedAreaSelected: (RestrictedAreaEvent) -> Unit,
    onSetTimeOpened: () -> Unit,
    onParameterUpdated: () -> Unit,
    onPickUpTimeSelected: (String?) -> Unit,
    onCouponSelected: (CouponModel?) -> Unit,
    onCouponListOpened: () -> Unit,
    onCouponListDismissed: () -> Unit,
    onBookingConfirmed: (String?) -> Unit,
    onBookingConfirmationDismissed: () -> Unit,
    onAdvanceBookingCancelled: () -> Unit,
    onAdvanceBookingContinued: () -> Unit,
    onTripReasonChanged: (String) -> Unit,
    onOneTimeCodeChanged: (String) -> Unit,
    onPurposeSelected: (PurposeType) -> Unit,
    onTripTagSelected: (Int) -> Unit,
    onPurposeSelectionOpened: () -> Unit,
    onCorporateChecked: (Boolean) -> Unit,
    onPurposeSelectionDismissed: () -> Unit,
    onPaymentDetailsOpened: (PaymentMethodType) -> Unit,
    onDefaultPaymentChanged: (PaymentMethodType, Boolean) -> Unit,
    onPaymentDeleteClicked: (PaymentMethodType) -> Unit,
    onPaymentDeleteConfirmed: () -> Unit,
    onPaymentDeleteRequested: (PaymentMethodType) -> Unit,
    onDefaultPaymentSet: (PaymentMethodType) -> Unit,
    onChangePaymentDismissed: () -> Unit,
    onChangePaymentConfirmed: () -> Unit,
    onPriceEstimateRequested: () -> Unit,
    onScreenClosed: () -> Unit,
    onHelpOpened: () -> Unit,
    onHelpDismissed: () -> Unit,
    onBookingReviewOpened: () -> Unit,
    onPaymentMethodRegistrationOpened: () -> Unit,
    onBookingReviewDismissed: () -> Unit,
    onConfirmedAdvanceBookingDismissed: () -> Unit,
    onPurposeSelectionConfirmed: () -> Unit = {},
) {
    // The parameter the screen was opened with is handed to the view model once, and again when
    // it changes.
    LaunchedEffect(parameter) {
        // LaunchedEffect compares keys by equality, so a new parameter that is equal to the old
        // one does not call this again.
        onParameterUpdated()
    }

    // A ride booked now waits for its driver on the driver-wait screen, which the booking hands over to.
    val context = androidx.compose.ui.platform.LocalContext.current
    // Restarts whenever bookedRide changes; null and every state other than WaitDriver end the
    // effect at once.
    LaunchedEffect(bookedRide) {
        val ride = (bookedRide as? RideState.WaitDriver)?.ride ?: return@LaunchedEffect
        // The driver-wait screen is started first, then the confirmation is dismissed, then the
        // activity found from the context is finished; when findActivity returns null, no activity
        // is finished.
        context.startActivity(io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity.createIntent(context, ride))
        onBookingConfirmationDismissed()
        context.findActivity()?.finish()
    }

    // One-shot events: each goes to the screen's callback once; the view model clears them.
    LaunchedEffect(locationSearchClickedEvent) {
        // The address label is always passed as null here. An event equal to the previous one,
        // with no null between them, is not delivered again, because the key has not changed.
        locationSearchClickedEvent?.let { onLocationSearchClicked(it, null) }
    }
    LaunchedEffect(restrictedAreaEvent) {
        restrictedAreaEvent?.let(onRestrictedAreaSelected)
    }
    LaunchedEffect(voucherClickedEvent) {
        // The coupon list is reported as opened and then as dismissed in the same pass; no voucher
        // chooser is composed here, and the event's contents are not read.
        if (voucherClickedEvent != null) {
            onCouponListOpened()
            onCouponListDismissed()
        }
    }

    // Composed on every pass; whether anything shows is up to the state it is given.
    ShowConfirmDialog(smartCallOpenUiState, onSmartCallDismissed)

    if (moreOpenUiState.isVisible) {
        NoteDialog(moreOpenUiState, onNoteDismissed, onNoteUpdated)
    }

    if (setTimeOpenUiState.isVisible) {
        // Three of the sheet's callbacks end in onPickUpTimeSelected: one with null, one with the
        // time the sheet passes, and one with savedReservationTime from the state. They differ
        // only in the value passed.
        showScheduleSheet(
            setTimeOpenUiState,
            onBookingFeeInfoOpened,
            { onPickUpTimeSelected(null) },
            onPickUpTimeSelected,
            { onPickUpTimeSelected(setTimeOpenUiState.savedReservationTime) },
        )
    }

    if (bookingFeeInfoOpenUiState.isVisible) {
        BookingFeeInfoContent(bookingFeeInfoOpenUiState, onBookingFeeInfoDismissed)
    }

    if (expiredUiState != null) {
        // The renew action goes to onPaymentRenewed; both the dismiss callback and the trailing
        // lambda go to onExpiredDialogDismissed.
        ErrorDialog(expiredUiState, onExpiredDialogDismissed, onPaymentRenewed) { onExpiredDialogDismissed() }
    }

    // Continue and cancel go to their own callbacks; the dialog stays while isAdvBookingConflicted
    // is true.
    if (isAdvBookingConflicted) {
        ConfirmDialog(onAdvanceBookingContinued, onAdvanceBookingCancelled)
    }

    // Shown while a confirmed booking string is present; both of its callbacks go to
    // onConfirmedAdvanceBookingDismissed.
    confirmedAdvBooking?.let {
        ShowReservationDialog(it, onConfirmedAdvanceBookingDismissed, onConfirmedAdvanceBookingDismissed)
    }

    errorMessage?.let {
        // Shown while errorMessage is non-null; onErrorMessageShown is given the message back.
        DialogContent(it, onErrorMessageShown)
    }

    // A rider of a company says what the trip is for: personal, or business with one of the
    // company's tags and a reason where its rules ask for them.
    if (paymentSelectOpenUiState.isBrariVelSelected) {
        // The form is rebuilt from brariVel on each recomposition while the sheet is open; it is a
        // field-by-field copy into the type that the purpose sheet's parts read.
        val brariVel = paymentSelectOpenUiState.brariVel
        val form = brariVel.toForm()
        // the payment sheet's own sheet
        app.payment.ui3.SheetScaffold(visible = true, showBottomDivider = false, cornerRadius = 12.dp, onClose = onPurposeSelectionDismissed) {
            // The tag and reason editor appears only for a business purpose already in progress. A
            // tag not in tripTagList reaches onTripTagSelected as -1, since indexOf finds nothing.
            if (brariVel.ongoingPurposeType == PurposeType.Business) {
                app.prirevel.TripEditor(
                    modifier = Modifier.heightIn(max = 480.dp),
                    uiState = form,
                    onTripTagChanged = { onTripTagSelected(brariVel.tripTagList.indexOf(it)) },
                    onBrariVelChanged = onPurposeSelected,
                    onTripReasonChanged = onTripReasonChanged,
                )
            }
            // Composed after the editor, for either purpose. The fourth argument is whether a
            // purpose type is set, and onPurposeSelectionConfirmed does nothing unless the caller
            // passes one.
            PurposeSelectContent(form, onPurposeSelected, onPurposeSelectionDismissed, brariVel.type != null, onPurposeSelectionConfirmed)()
        }
    }
}

/** The purpose state in the form the purpose sheet's parts read it. */
private fun app.brarivel.BrariVelUiState.toForm() = app.prirevel.BrariVelUiState(
    isVisible, type, checkedPurposeType, selectedTripTag, tripTagList, isTripTagValid, isTripReasonRequired, tripReason,
    isTripReasonValid, isOneTimeCodeRequired, oneTimeCode, oneTimeCodeErrorMessage, ongoingPurposeType,
    ongoingSelectedTripTagIndex, ongoingTripReason, ongoingOneTimeCode, isBusinessPurposeEnabled, corpCard,
)
