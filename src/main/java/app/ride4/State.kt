/*
 * Holds the immutable UI state: a loading flag, network availability, a loading phase, a display
 * mode and a DataFlow; withLoading changes the flag by copying.
 */
package app.ride4

import app.mvi.UiState
import app.flow.DataFlow

internal data class State(
    override val loading: Boolean,
    val isNetworkEnabled: Boolean,
    val loadingState: LoadingState,
    val screenState: ScreenState, val listFlow: DataFlow,
) : UiState {

    sealed interface ScreenState {
        data object Content : ScreenState
        data object None : ScreenState
        data object Error : ScreenState
    }

    sealed interface LoadingState {
        data object PullRefreshing : LoadingState
        data object Loading : LoadingState
        data object Error : LoadingState
        data object None : LoadingState
    }

    /**
     * Only loading changes; data class copy reuses every other field, including listFlow, as the
     * same reference.
     */
    override fun withLoading(loading: Boolean): UiState {
        return copy(loading = loading)
    }

}
