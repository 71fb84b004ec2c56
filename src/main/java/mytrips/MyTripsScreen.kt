package mytrips

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.PaymentNavigationProvider
import app.trip.ui.MyTripsViewModel
import app.trip.ui.OnTripClicked
import app.trip.ui.TripDetailScreen
import io.cyvenor.tada.common.base.Actions

/**
 * The my trips tab of the tab screen (app/home/MainNavGraph): the rider's trip list, which opens a
 * trip through [tripDetailNavigator]; a trip named by a deep link is opened once on entry.
 */
@Composable
fun MyTripsScreen(
    nestedScrollConnection: NestedScrollConnection,
    tripDetailNavigator: PaymentNavigationProvider,
    isNetworkEnabled: Boolean,
    deepLinkedTripId: String?,
    actions: Actions,
    viewModel: MyTripsViewModel = hiltViewModel(),
) {
    LaunchedEffect(deepLinkedTripId) {
        deepLinkedTripId?.let { viewModel.actions(OnTripClicked(it)) }
    }
    TripDetailScreen(
        viewModel = viewModel,
        nestedScrollConnection = nestedScrollConnection,
        tripDetailNavigator = tripDetailNavigator,
        isEnabled = isNetworkEnabled,
        parentActions = actions,
    )
}
