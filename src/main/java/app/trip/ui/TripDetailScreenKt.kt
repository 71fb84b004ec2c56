/*
 * Renders the trip history list and connects it to its view model and an optional host.
 * TripDetailScreen collects the view model's state, paged trips and one-off effects, registers two
 * activity launchers, and passes the view model's actions down to TripListScreen. TripListScreen
 * turns taps, pull-to-refresh and paging load changes into UI events. Effects that need navigation
 * go to parentActions together with the launcher that should receive the result, and those results
 * come back to the view model as events.
 */
package app.trip.ui

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui2.ContentBox
import app.trip2.TripItem
import app.mvi.CollectEffect as NoticeEffectHandler
import empty.EmptyTrips
import errors.ErrorScreen
import io.cyvenor.tada.common.base.Actions
import app.navigation.PaymentNavigationProvider
import app.button.showRefreshContainer
import resources.R
import review.ReviewEvent
import app.filter.FilterBar
import toolbar.FilterButton
import toolbar.HelpButton
import triplist.TripList
import trips.MyTripsFilterChanged
import utils.getDeviceInfo

/**
 * Stateless apart from the pull-refresh flag: every user interaction and paging change leaves this
 * function only as an event through actions. The screenState chooses the body, and loadingState
 * drives the spinners.
 */
@Composable
fun TripListScreen(
    nestedScrollConnection: NestedScrollConnection,
    networkEnabled: Boolean,
    isEnabled: Boolean,
    loadingState: ListState.LoadingState,
    screenState: ListState.ScreenState,
    list: LazyPagingItems<TripItem>,
    actions: Actions
) {
    // Shows the loading indicator when initially loading
    val showRefresh = loadingState is ListState.LoadingState.LoadingStateLoading && !isEnabled

    ContentBox(showRefresh) {
        // Tracks only a refresh started by this pull gesture, so a refresh the view model starts
        // itself does not show the pull indicator.
        var isPullRefresing by remember { mutableStateOf(false) }

        // Restarts on each change of the paging refresh state. The event is sent before the flag
        // is cleared, so the final NotLoading or Error report still carries true for a pull that
        // started it. For example, a pull sets true, then Loading is reported with true, then
        // NotLoading is reported with true, and only after that is the flag reset.
        LaunchedEffect(list.loadState.refresh) {
            actions(UiEvent.OnPagingLoadStateUpdated(list.loadState.refresh, networkEnabled, isPullRefresing))
            if (list.loadState.refresh !is LoadState.Loading) {
                isPullRefresing = false
            }
        }

        // Also clears the flag when the view model's loading state settles without the paging
        // refresh state changing, which can happen offline because onRefresh then leaves the flag
        // false.
        LaunchedEffect(loadingState) {
            if (loadingState !is ListState.LoadingState.LoadingStateLoading) {
                isPullRefresing = false
            }
        }

        showRefreshContainer(
            onRefresh = {
                // The pull indicator is only kept visible while the network is available
                isPullRefresing = networkEnabled
                actions(UiEvent.OnPullRefresh)
            },
            refreshing = isPullRefresing
        ) {
            when (screenState) {
                is ListState.ScreenState.ScreenStateError -> {
                    ErrorScreen { actions(OnRetry) }
                }
                ListState.ScreenState.ScreenStateContent -> {
                    Column {
                        Row(Modifier.padding(16.dp)) {
                            FilterButton { actions(OnFilterClicked) }
                            Spacer(Modifier.weight(1f))
                            HelpButton { actions(OnHelpClicked) }
                        }
                        // In the content state, an item count of zero always shows EmptyTrips in
                        // place of the list.
                        if (list.itemCount == 0) {
                            EmptyTrips()
                        } else {
                            // The boolean argument is true only while the view model reports
                            // LoadingStateLoadingMore. The two lambdas wrap the tapped ride id
                            // into the matching event.
                            TripList(
                                nestedScrollConnection,
                                list,
                                loadingState is ListState.LoadingState.LoadingStateLoadingMore,
                                { rideId -> actions(OnTripClicked(rideId)) },
                                { rideId -> actions(OnReviewClicked(rideId)) }
                            )
                        }
                    }
                }
                ListState.ScreenState.ScreenStateNone -> {
                    // Initial state
                }
            }
        }
    }
}

@Composable
fun TripDetailScreen(
    viewModel: MyTripsViewModel = hiltViewModel(),
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    tripDetailNavigator: PaymentNavigationProvider,
    isEnabled: Boolean,
    parentActions: Actions? = null
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effectFlow
    val actions = viewModel.actions
    val context = LocalContext.current
    val list = uiState.listFlow.collectAsLazyPagingItems()
    // The string is resolved during composition so the effect handler below can use it without
    // calling a composable.
    val fetchFailedMessage = stringResource(R.string.fetch_failed)

    // The activity result is ignored; any return from the review activity, including a cancel,
    // sends the same OnReviewResult event.
    val reviewActivityLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        actions(UiEvent.OnReviewResult)
    }

    val tripDetailLauncher = rememberLauncherForActivityResult(
        tripDetailNavigator.tripDetailContract()
    ) {
        // Only the Success and Cancelled review outcomes reach the view model; any other result
        // from the trip detail contract is dropped.
        when (it) {
            is ReviewEvent.Success -> actions(OnReviewSucceeded(it.result))
            is ReviewEvent.Cancelled -> actions(OnReviewCancelled)
            else -> Unit
        }
    }

    // Sent once per saved state, not on every recomposition
    rememberSaveable {
        actions(UiEvent.OnInit(getDeviceInfo(context)))
    }

    // Runs on first composition and again whenever isEnabled changes, so the view model always has
    // the current value.
    LaunchedEffect(isEnabled) {
        actions(UiEvent.OnNetworkStateChanged(isEnabled))
    }

    // Every navigation branch relies on parentActions. When it is null, those effects are silently
    // dropped, and only FetchFailed has a fallback.
    NoticeEffectHandler(effects) { effect ->
        when (effect) {
            is OpenRide -> {
                parentActions?.let {
                    it(OnDetailRequested(tripDetailLauncher, effect.rideId))
                }
            }
            OpenHelp -> {
                parentActions?.let {
                    it(OnHelpRequested)
                }
            }
            OpenFilter -> {
                parentActions?.let {
                    // The lambda reads uiState through its delegate when the host composes it, so
                    // FilterBar shows the filter status current at that time.
                    it(MyTripsFilterChanged {
                        FilterBar(uiState.filterStatus, actions)
                    })
                }
            }
            is OpenReceipt -> {
                parentActions?.let {
                    it(OnReceiptRequested(effect.rideId))
                }
            }
            ShowEmpty -> {
                parentActions?.let {
                    it(OnEmptyRequested)
                }
            }
            is OpenTripDetail -> {
                parentActions?.let {
                    it(OnTripDetailRequested(tripDetailLauncher, effect.rideId))
                }
            }
            OpenSupport -> {
                parentActions?.let {
                    it(OnSupportRequested)
                }
            }
            is OpenReview -> {
                parentActions?.let {
                    it(OnReviewRequested(reviewActivityLauncher, effect.rideId, "HISTORY"))
                }
            }
            is MyTripsEffect.Notice -> when (effect.type) {
                MyTripsEffect.Notice.Type.FetchFailed -> {
                    // Falls back to a toast when no parent handles the error
                    parentActions?.let {
                        it(OnShowError(fetchFailedMessage))
                    } ?: Toast.makeText(
                        context,
                        fetchFailedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The view model's other effects are not this screen's to handle.
            else -> Unit
        }
    }

    // Arguments bind by position: networkEnabled receives isEnabled, and TripListScreen's
    // isEnabled receives whether parentActions is set. As a result, the initial-load indicator is
    // hidden whenever a parent handler exists.
    TripListScreen(
        nestedScrollConnection,
        isEnabled,
        parentActions != null,
        loadingState = uiState.loadingState,
        screenState = uiState.screenState,
        list = list,
        actions = actions
    )
}
