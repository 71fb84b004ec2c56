/*
 * Shows a trips screen with a "my trips" tab and, when reservations are available, a second
 * reservations tab in a pager. State comes from BookingViewModel, and user input goes back to it
 * through its action function. One-off effects from the view model are turned into navigation
 * calls on the passed actions, or into pager scrolls. Setup events are sent from launched effects,
 * and the current page is handed to actions when the screen leaves composition.
 */
package jc

import A8.getActivity
import Fc.PaymentNavigationProvider
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.rider.regionpicker.NoWifiContent
import ic.R
import io.cyvenor.tada.common.base.Actions
import kotlinx.coroutines.launch
import app.trip.ui.MyTripsViewModel
import app.trip.ui.TripListScreenPlaceholder
import app.ride4.ReservationsViewModel
import app.ride4.TripListScreen
import app.mvi.NavigationAction
import app.mvi.collectAsEffectWithLifecycle
import app.ui2.ContentBox
import app.button.TripsTabKey

/**
 * The reservationAvailable parameter goes straight to both tab screens, but the page count follows
 * uiState.reservationAvailable, so the two can differ until the view model handles the change
 * event.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TripDetailScreen(
    bookingViewModel: BookingViewModel = hiltViewModel(),
    myTripsViewModel: MyTripsViewModel = hiltViewModel(),
    reservationsViewModel: ReservationsViewModel = hiltViewModel(),
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    tripDetailNavigator: PaymentNavigationProvider,
    reservationAvailable: Boolean,
    selectedTab: Int? = null,
    actions: Actions = Actions,
) {

    val uiState by bookingViewModel.state.collectAsStateWithLifecycle()
    val effectFlow = bookingViewModel.effectFlow
    val action = bookingViewModel.action
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The second page holds the reservations tab and only exists while it is available
    val pageCount = if (uiState.reservationAvailable) 2 else 1
    // The page-count lambda is read again on each use, so the page count follows availability; if
    // reservations become unavailable, the count drops from 2 to 1.
    val pagerState = rememberPagerState(initialPage = 0) { pageCount }

    val myTripsTab = TripsTabKey(stringResource(R.string.tab_my_trips)) {
        TripListScreenPlaceholder(
            myTripsViewModel,
            nestedScrollConnection,
            tripDetailNavigator,
            reservationAvailable,
            action,
        )
    }
    val reservationsTab = TripsTabKey(stringResource(R.string.tab_reservations)) {
        TripListScreen(
            reservationsViewModel,
            nestedScrollConnection,
            tripDetailNavigator,
            reservationAvailable,
            action,
        )
    }
    // A null tab here is what keeps TripsTabContent in step with a page count of 1.
    val optionalReservationsTab = if (uiState.reservationAvailable) reservationsTab else null

    BackHandler {
        action(TripsEvent.BackPressed)
    }

    // This is keyed on the view model instance, and the hasInitialized check stops Initialize from
    // being sent again when the screen re-enters composition with the same, already set-up view
    // model.
    LaunchedEffect(bookingViewModel) {
        if (!uiState.hasInitialized) {
            action(TripsEvent.Initialize(context.getActivity()))
        }
    }

    // This also runs on the first composition, so the view model receives the starting value as
    // well as every later change.
    LaunchedEffect(reservationAvailable) {
        action(TripsEvent.ReservationAvailabilityChanged(reservationAvailable))
    }

    effectFlow.collectAsEffectWithLifecycle { effect ->
        when (effect) {
            is TripsEffect.OpenTrip -> actions(OpenTripAction(effect.tripId))
            // scrollToPage suspends, so it is launched in the remembered scope; page 1 only exists
            // while reservations are available.
            TripsEffect.ScrollToReservations -> coroutineScope.launch {
                pagerState.scrollToPage(1)
            }
            is TripsEffect.OpenReservation -> actions(OpenReservationAction(effect.reservationId))
            TripsEffect.NavigateBack -> actions(NavigationAction.Back)
            is TripsEffect.OpenReceipt -> actions(OpenReceiptAction(effect.receiptId))
            is TripsEffect.OpenReview -> actions(OpenReviewAction(effect.tripId, effect.rating))
            TripsEffect.OpenSupport -> actions(OpenSupportAction)
            is TripsEffect.OpenPayment -> actions(OpenPaymentAction(effect.amount, effect.currency, effect.tripId))
        }
    }

    // Any state other than InternetError or Ok shows only the loading box, with no content.
    when (uiState.screenState) {
        TripsUiState.ScreenState.InternetError -> NoWifiContent()

        TripsUiState.ScreenState.Ok -> TripsTabContent(
            uiState.loading,
            myTripsTab,
            optionalReservationsTab,
            pagerState,
            action,
        )

        else -> ContentBox(uiState.loading) {}
    }

    // Opens the reservations tab when it was the selected one, otherwise shows the first tab
    LaunchedEffect(selectedTab, uiState.reservationAvailable) {
        // For example, with selectedTab 1 but no reservations, this scrolls to page 0; with
        // reservations, the request goes to the view model as an event instead of scrolling here.
        if (selectedTab == 1 && uiState.reservationAvailable) {
            action(TripsEvent.ShowReservations)
        } else {
            pagerState.scrollToPage(0)
        }
    }

    // Hands the shown tab back so it can be restored on the next visit
    DisposableEffect(Unit) {
        onDispose {
            // The page is read when the screen is disposed, so it is the last page shown, for
            // example 1 if the reservations tab was open.
            actions(SaveSelectedTabAction(pagerState.currentPage))
        }
    }
}
