/*
 * Picks a connectivity monitor by API level and offers a one-shot check and a Boolean flow of
 * connection state. observeWhileResumed ties that flow to an activity, so the content overlay is
 * shown whenever the flow reports no connection. Each call builds a fresh monitor, so separate
 * flows share no state.
 */
package app.network4

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseRiderActivity
import app.overlay.ContentOverlay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object ConnectivityProvider {

	private class ActivityLifecycleObserver(private val activity: BaseRiderActivity) : DefaultLifecycleObserver {
		override fun onCreate(owner: LifecycleOwner) {
			activity.lifecycleScope.launch {
				// Collection is cancelled when the activity leaves RESUMED and restarts on return,
				// so the network callback is registered only while resumed; collectLatest lets
				// only the newest state drive the overlay.
				activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
					observeNetwork(activity.asContext()).collectLatest { isConnected ->
						ContentOverlay.setShown(activity, !isConnected)
					}
				}
			}
		}
	}

	fun isNetworkAvailable(context: Context): Boolean {
		return when {
			// registerDefaultNetworkCallback exists only from API 24 (N), so older devices use the
			// monitor that tracks every matching network.
			Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> LegacyNetworkMonitor(context)
			else -> DefaultNetworkMonitor(context)
		}.isConnected()
	}

	fun observeNetwork(context: Context): Flow<Boolean> {
		return when {
			Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> LegacyNetworkMonitor(context)
			else -> DefaultNetworkMonitor(context)
		}.networkState
	}

	fun observeWhileResumed(activity: BaseRiderActivity) {
		val observer = ActivityLifecycleObserver(activity)
		activity.lifecycle.addObserver(observer)
	}
}
