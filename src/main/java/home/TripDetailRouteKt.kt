/*
 * Serves as the entry point of the trip detail screen: the public composable takes the navigators,
 * nested scroll connection, enabled flag and root effect flow, and forwards them to a private
 * content composable. That composable narrows the root effects to refresh effects and hands
 * everything to updateTripDetail, passing enabled as isFocused.
 */
package home

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.flow.DataFlow
import kotlinx.coroutines.flow.filterIsInstance
import app.navigation.ExternalNavigationProvider
import app.navigation.LinkIntentProvider
import app.navigation.PaymentNavigationProvider
import app.navigation.SupportIntentProvider
import app.tabs.click.TabBar
import io.cyvenor.tada.common.base.Actions

/**
 * The nested scroll connection defaults to one remembered for interop with a surrounding view
 * hierarchy, and actions defaults to the Actions object itself.
 */
@Composable
fun TripDetailScreen(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    tripDetailNavigator: PaymentNavigationProvider,
    savedPlacesNavigator: SupportIntentProvider,
    placesFromAddressNavigator: ExternalNavigationProvider,
    missionNavigator: LinkIntentProvider,
    enabled: Boolean,
    actions: Actions = Actions,
    rootEffect: DataFlow,
) {
    val scrollState = rememberScrollState()
    // Scrolls the screen back to the top when the tab is triggered again
    TabBar { scrollState.animateScrollTo(0) }
    TripDetailContent(
        nestedScrollConnection = nestedScrollConnection,
        tripDetailNavigator = tripDetailNavigator,
        savedPlacesNavigator = savedPlacesNavigator,
        placesFromAddressNavigator = placesFromAddressNavigator,
        missionNavigator = missionNavigator,
        enabled = enabled,
        rootEffect = rootEffect,
        actions = actions,
    )
}

/**
 * The home screen under the names the route passes: enabled is the tab's focus, and of the root
 * effects it takes the refresh effects.
 */
@Composable
private fun TripDetailContent(
    nestedScrollConnection: NestedScrollConnection,
    tripDetailNavigator: PaymentNavigationProvider,
    savedPlacesNavigator: SupportIntentProvider,
    placesFromAddressNavigator: ExternalNavigationProvider,
    missionNavigator: LinkIntentProvider,
    enabled: Boolean,
    rootEffect: DataFlow,
    actions: Actions,
) {
    // Keyed on rootEffect, so the filtered flow is built once and rebuilt only when a different
    // flow is passed; without remember, each recomposition would create a new flow object.
    val refreshEffects = androidx.compose.runtime.remember(rootEffect) {
        rootEffect.filterIsInstance<app.event.RefreshEffect>()
    }
    // updateTripDetail receives only the RefreshEffect items from the root flow.
    updateTripDetail(
        nestedScrollConnection = nestedScrollConnection,
        tripDetailNavigator = tripDetailNavigator,
        savedPlacesNavigator = savedPlacesNavigator,
        placesFromAddressNavigator = placesFromAddressNavigator,
        missionNavigator = missionNavigator,
        isFocused = enabled,
        rootEffect = refreshEffects,
        actions = actions,
    )
}
