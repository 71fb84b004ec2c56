/*
 * Ties a connectivity callback to a composable's lifecycle: a DisposableEffect registers a
 * NetworkStateObserver that collects the provider's flow, and returns an ObserverDisposable that
 * later removes that observer and cancels its collector.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import app.provider3.ContextFlowProvider

@Composable
fun observeNetworkState(
    activity: ComponentActivity?,
    clientNetworkCheckUtil: ContextFlowProvider,
    onNetworkStateChanged: (Boolean) -> Unit
) {
    // With no activity nothing is registered, so the callback is never invoked.
    if (activity == null) return

    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // Lets the observer always reach the latest callback without restarting the effect
    val currentOnNetworkChanged: State<(Boolean) -> Unit> = rememberUpdatedState(onNetworkStateChanged)

    DisposableEffect(lifecycleOwner) {
        val observer: NetworkStateObserver = NetworkStateObserver(
            activity = activity,
            clientNetworkCheckUtil = clientNetworkCheckUtil,
            currentOnNetworkChanged = currentOnNetworkChanged
        )

        // Adding an observer to a lifecycle already past CREATED still replays onCreate, so the
        // collector starts even when this runs late.
        lifecycleOwner.lifecycle.addObserver(observer)

        ObserverDisposable(
            lifecycleOwner = lifecycleOwner,
            observer = observer
        )
    }
}
