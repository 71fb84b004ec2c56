/*
 * Chooses what the list area shows from the screen state: for content, an empty placeholder or the
 * paged trip list; for an error, an error view; for ScreenNone, nothing. Trip taps and retries are
 * not handled here but sent through actions, as TripClicked with the ride id and as Retry.
 */
package app.ride4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import ui.emptystate.EmptyState
import app.ride4.ScreenError
import io.cyvenor.tada.common.base.Actions
import reservations.ReservationsUiState.LoadingState
import reservations.ReservationsUiState.ScreenState
import triplist.TripList

@Composable
internal fun ScreenStateContent(
    screenState: ScreenState,
    actions: Actions,
    list: LazyPagingItems<Trip>,
    loadingState: LoadingState,
    nestedScrollConnection: NestedScrollConnection
) {
    when (screenState) {
        ScreenState.ScreenContent -> {
            Column {
                // itemCount counts only the items loaded so far, so the empty state also shows
                // while no page has arrived yet.
                if (list.itemCount == 0) {
                    EmptyState()
                } else {
                    Spacer(modifier = Modifier.height(16.dp))

                    // The third argument is true only while the loading state is LoadingMore,
                    // which lets the list show its load-more indicator at the end.
                    TripList(
                        nestedScrollConnection,
                        list,
                        loadingState is LoadingState.LoadingMore,
                        { rideId: String -> actions(TripClicked(rideId)) },
                    )
                }
            }
        }

        is ScreenState.Error -> {
            ScreenError(
                error = {
                    actions(Retry)
                },
            )
        }

        ScreenState.ScreenNone -> Unit
    }
}
