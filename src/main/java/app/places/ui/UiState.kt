/*
 * Immutable snapshot of the place change screen, replaced by copy on each update; the defaults
 * describe an idle screen with the FAQ closed.
 */
package app.places.ui

import androidx.paging.PagingData

data class UiState(
    val screenState: PlaceScreenState = PlaceScreenState.Initial,
    val placeChangeRequests: PagingData<Any> = PagingData.empty(),
    val totalRequestCount: Int = 0,
    val loading : Boolean = false,
    val faqOpenState: FaqOpenState = FaqOpenState.Closed,
    val isBack: Boolean = false,
)
