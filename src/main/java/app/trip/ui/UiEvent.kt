package app.trip.ui

import androidx.activity.result.ActivityResultLauncher as Launcher
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import org.joda.time.DateTime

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

    data object OnBackClick : UiEvent
}

/** The filter sheet was closed without applying. */
data object FilterCloseEvent : UiEvent

/** The start date field of the filter was tapped; the picker opens for it. */
data class StartDateClickEvent(val date: DateTime) : UiEvent

/** The end date field of the filter was tapped; the picker opens for it. */
data class EndDateClickEvent(val date: DateTime) : UiEvent

/** A start date was picked. */
data class FromDateSelected(val time: DateTime) : UiEvent

/** An end date was picked. */
data class ToDateSelected(val time: DateTime) : UiEvent

/** The date picker was dismissed. */
data object ResetFilters : UiEvent

/** The error page's retry button. */
data object OnRetry : UiEvent

/** The filter button; the filter sheet opens. */
data object OnFilterClicked : UiEvent

/** A trip of the list was tapped. */
data class OnTripClicked(val rideId: String) : UiEvent

/** The review button of a trip was tapped. */
data class OnReviewClicked(val rideId: String) : UiEvent

/** The trip detail screen closed asking to book the ride again. */
data class OnReviewSucceeded(val result: BookingParam) : UiEvent

/** The trip detail screen closed without a booking. */
data object OnReviewCancelled : UiEvent

/** The help button; help opens. */
data object OnHelpClicked : UiEvent

/** Asks the parent to open help. */
data object OnHelpRequested : UiEvent

/** Asks the parent to show this filter sheet. */
data class FilterBarContent(val content: @Composable () -> Unit) : UiEvent

/** Asks the parent to open the receipt of a trip. */
data class OnReceiptRequested(val rideId: String) : UiEvent

/** Asks the parent to show its empty state. */
data object OnEmptyRequested : UiEvent

/** Asks the parent to open the trip detail; its result comes back through the launcher. */
data class OnTripDetailRequested(val launcher: Launcher<*>, val rideId: String) : UiEvent

/** Asks the parent to open support. */
data object OnSupportRequested : UiEvent

/** Asks the parent to show an error message. */
data class OnShowError(val message: String) : UiEvent

