package app.trip.ui

import androidx.paging.LoadState

/**
 * Sealed, so an exhaustive when over UiEvent must also handle the subtypes declared in sibling
 * files.
 */
sealed interface UiEvent : app.mvi.UiEvent {
    data class OnInit(val isNetworkEnabled: Boolean) : UiEvent
    data class OnPagingLoadStateUpdated(
        val loadState: LoadState,
        val isNetworkEnabled: Boolean,
        val isPullRefreshing: Boolean
    ) : UiEvent

    data object OnPullRefresh : UiEvent
    data object OnReviewResult : UiEvent
    data object OnFetchAttemptedWithoutNetwork : UiEvent

    data class OnNetworkStateChanged(val isNetworkEnabled: Boolean) : UiEvent
}
