package app.home

import androidx.compose.runtime.Composable
import app.button.ToastMessage
import app.button.showToast
import io.cyvenor.tada.common.base.Actions

/** What the home shows over its tabs: the toast of the moment, or none. */
typealias HomeOverlayState = ToastMessage?

/** Shows the home's toast; once it has been shown, the home is told to drop it. */
@Composable
internal fun HomeOverlay(overlayState: HomeOverlayState, actions: Actions) {
    showToast(message = overlayState, onDismiss = { actions.invoke(HomeEvent.DismissToast) })
}
