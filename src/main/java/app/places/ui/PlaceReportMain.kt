/*
 * Draws the place change report screen from the view model's UI state and its paged list of
 * requests, and turns state flags into navigation callbacks. System back and the content's back
 * action both go through handleBackState. That function either leaves the screen or, while in
 * Retry, only moves the state to Back. An open FAQ state calls openFaq with its URL and is then
 * reset through closeFaq.
 */
package app.places.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.place4.PlaceChangeRequestDomainModel as PlaceChangeRequestDetail

@Composable
fun PlaceReportScreen(
    viewModel: PlaceChangeViewModel,
    onBack: () -> Unit,
    openFaq: (String) -> Unit,
    openLocationSearch: () -> Unit,
    openLocationMap: () -> Unit,
    openDetail: (PlaceChangeRequestDetail) -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val requests = viewModel.placeChangeRequestsFlow.collectAsLazyPagingItems()

    BackHandler {
        handleBackState(state, viewModel, onBack)
    }

    LaunchedEffect(true) {
        // Refreshes the requests once when the screen enters composition.
        viewModel.refreshRequests()
    }

    // This runs in the composition body, so onBack fires on every recomposition while isBack stays
    // true; resetBack follows it.
    if (state.isBack) {
        onBack()
        viewModel.resetBack()
    }

    when (state.faqOpenState) {
        is FaqOpenState.Open -> {
            // The explicit cast is needed because state is a delegated property, so Kotlin cannot
            // smart-cast its faqOpenState.
            openFaq((state.faqOpenState as FaqOpenState.Open).url)
            viewModel.closeFaq()
        }
        FaqOpenState.Closed -> Unit
    }

    PlaceSearchContent(
        isLoading = state.isLoading,
        screenState = state.screenState,
        requests = requests,
        totalRequestCount = state.totalRequestCount,
        onBack = { handleBackState(state, viewModel, onBack) },
        onContinue = { viewModel.openFaq() },
        onRetry = { viewModel.updateScreenState(PlaceScreenState.Retry) },
        openLocationSearch = openLocationSearch,
        openLocationMap = openLocationMap,
        openDetail = openDetail
    )
}

private fun handleBackState(
    state: UiState,
    viewModel: PlaceChangeViewModel,
    onBack: () -> Unit
) {
    // Initial and Back leave the screen. Retry does not navigate; a press there only switches to
    // Back, and a second press then exits.
    when (state.screenState) {
        PlaceScreenState.Initial,
        PlaceScreenState.Back -> {
            onBack()
            viewModel.resetBack()
        }
        PlaceScreenState.Retry -> {
            viewModel.updateScreenState(PlaceScreenState.Back)
        }
    }
}
