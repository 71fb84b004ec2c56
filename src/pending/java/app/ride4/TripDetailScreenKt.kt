/*
 * Hosts the reservations trip list by collecting the view model's list state and its paged trips,
 * sending startup actions and routing one-off effects. On entry it sends the resolved context, a
 * refresh request, and a network-state change each time isPullRefreshing changes. handleEffect
 * maps effects onto the optional outer actions, so when those are null every effect is dropped
 * except a generic error, which falls back to a toast. Trip-detail results come back through an
 * activity-result launcher and return to the view model as actions.
 */
package app.ride4

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import effects.ObserveEffects
import io.cyvenor.tada.common.base.Actions
import app.ui2.ContentBox
import app.navigation.PaymentNavigationProvider
import app.button.RefreshContainer
import reservations.ReservationsUiState.LoadingState
import reservations.ReservationsUiState.ScreenState
import resources.R
import app.event.TripDetailResult
import util.ContextUtils

@Composable
private fun TripListScreen(
    nestedScrollConnection: NestedScrollConnection,
    isPullRefreshing: Boolean,
    networkEnabled: Boolean,
    loadingState: LoadingState,
    screenState: ScreenState,
    list: LazyPagingItems<Trip>,
    actions: Actions,
) {
    // The full-screen loader is only shown when networkEnabled is false
    val pullRefreshing = !networkEnabled && loadingState is LoadingState.LoadingPullRefreshing

    // isLoading is true only when no outer actions were given and a pull refresh is running;
    // otherwise the pull-to-refresh container below shows progress.
    ContentBox(
        isLoading = pullRefreshing,
        content = {
            var isPullRefresing by remember {
                // Held with remember, so it lasts across recompositions but not across recreation;
                // onRefresh sets it and either of the two effects below clears it.
                mutableStateOf(
                    false
                )
            }
            LaunchedEffect(list.loadState.refresh) {
                // Runs again whenever paging's refresh state changes; any state other than
                // Loading, whether NotLoading or Error, clears the spinner.
                if (list.loadState.refresh !is LoadState.Loading) {
                    isPullRefresing = false
                }
            }
            LaunchedEffect(loadingState) {
                // This second reset follows the view model's loading state, so the spinner is
                // cleared as soon as either source stops reporting a pull refresh.
                if (loadingState !is LoadingState.LoadingPullRefreshing) {
                    isPullRefresing = false
                }
            }

            RefreshContainer(
                onRefresh = {
                    isPullRefresing = isPullRefreshing
                    actions(ReservationAction.PullRefresh)
                },
                refreshing = isPullRefresing,
                content = {
                    ScreenStateContent(
                        screenState = screenState,
                        list = list,
                        actions = actions,
                        loadingState = loadingState,
                        nestedScrollConnection = nestedScrollConnection
                    )
                },
            )
        }
    )
}

@Composable
fun TripDetailScreen(
    viewModel: ReservationsViewModel = hiltViewModel(),
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    tripDetailNavigator: PaymentNavigationProvider,
    isPullRefreshing: Boolean,
    actions: Actions? = null
) {
    val context = LocalContext.current
    val listState by viewModel.listFlow.collectAsStateWithLifecycle()
    val loadingState = viewModel.loadingState
    val viewModelActions = viewModel.actions
    val list = listState.listFlow.collectAsLazyPagingItems()
    // The string is resolved here because handleEffect runs outside composition, where
    // stringResource cannot be called.
    val fetchFailedMessage = stringResource(R.string.fetch_failed)

    // Success forwards its value, Canceled sends a cancel action, and any other result asks the
    // view model for a refresh.
    val tripDetailLauncher = rememberLauncherForActivityResult(tripDetailNavigator.tripDetailContract()) { result ->
        when (result) {
            is TripDetailResult.Success -> viewModelActions(TripDetailResultReceived(result.value))
            is TripDetailResult.Canceled -> viewModelActions(TripDetailCanceled)
            else -> viewModelActions(ReservationAction.RefreshRequested)
        }
    }

    // Dispatched once and kept across recreation
    rememberSaveable {
        viewModelActions(ReservationAction.ContextResolved(ContextUtils.resolve(context)))
    }

    // Keyed on Unit, so it runs each time the screen enters composition, including after
    // recreation, unlike the saved context dispatch above.
    LaunchedEffect(Unit) {
        viewModelActions.invoke(ReservationAction.RefreshRequested)
    }
    // Runs on first composition and again on every change, so the view model always gets the
    // current value.
    LaunchedEffect(isPullRefreshing) {
        viewModelActions.invoke(ReservationAction.NetworkStateChanged(isPullRefreshing))
    }

    // Handle one-off effects
    ObserveEffects(loadingState) { effect ->
        handleEffect(
            actions = actions,
            tripDetailLauncher = tripDetailLauncher,
            fetchFailedMessage = fetchFailedMessage,
            context = context,
            effect = effect,
        )
    }

    // networkEnabled is true exactly when outer actions were supplied; list interactions always go
    // to the view model's actions, not the outer ones.
    TripListScreen(
        nestedScrollConnection = nestedScrollConnection,
        networkEnabled = actions != null,
        loadingState = listState.loadingState,
        screenState = listState.screenState,
        list = list,
        actions = viewModelActions,
        isPullRefreshing = isPullRefreshing,
    )
}

/**
 * Translates one effect into an outer action; every branch uses a null-safe call, so with null
 * actions nothing happens apart from the error toast.
 */
private fun handleEffect(
    actions: Actions?,
    tripDetailLauncher: ManagedActivityResultLauncher<String, TripDetailResult>,
    fetchFailedMessage: String,
    context: Context,
    effect: ReservationEvent,
) {
    when (effect) {
        is LoadingEvent -> {
            actions?.invoke(GetRestrictedAreasUseCase(effect.value))
        }

        is DetailEvent -> {
            // The launcher goes along so the outer handler can start the detail contract; its
            // result then reaches the callback set up in TripDetailScreen.
            actions?.invoke(
                OnDetailRequested(
                    launcher = tripDetailLauncher,
                    rideId = effect.value
                )
            )
        }

        is BookingSelectedEvent -> {
            actions?.invoke(BookingEvent(effect.value))
        }

        NavEvent -> {
            actions?.invoke(OverlayDefaults)
        }

        is ReservationEvent.Error -> {
            when (effect.value) {
                // Generic is the only error type handled.
                ReservationEvent.Error.ErrorType.Generic -> {
                    val referenceProvider = actions?.invoke(FailedMessage(
                        message = fetchFailedMessage
                    ))
                    // The toast is shown when actions is null or when its call returns null.
                    referenceProvider ?: Toast.makeText(
                        context,
                        fetchFailedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
