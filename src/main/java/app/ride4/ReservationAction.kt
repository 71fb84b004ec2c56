/*
 * A closed set of UI inputs for the reservation list, each a UiEvent so the MVI base can route it;
 * several carry the current network flag.
 */
package app.ride4

import androidx.paging.LoadState
import app.mvi.UiEvent

sealed interface ReservationAction : UiEvent {
    data class OnInit(
        val isNetworkEnabled: Boolean
    ) : ReservationAction


    data object OnPullRefresh : ReservationAction
    data object OnRefreshRequested : ReservationAction
    data object OnFetchAttemptedWithoutNetwork : ReservationAction

    data class OnNetworkStateChanged(
        val isNetworkEnabled: Boolean
    ) : ReservationAction

    /**
     * Carries the network and pull-to-refresh flags as they were when the load state changed, and
     * the handler uses these rather than its stored state.
     */
    data class OnPagingLoadStateUpdated(
        val loadState: LoadState,
        val isNetworkEnabled: Boolean,
        val isPullRefreshing: Boolean
    ) : ReservationAction
}
