/*
 * Starts a coroutine on creation that collects the provider's connectivity flow while the activity
 * is resumed, passing each Boolean to whatever callback the State holds at that moment.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.provider3.ContextFlowProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkStateObserver(
    private val activity: ComponentActivity,
    private val clientNetworkCheckUtil: ContextFlowProvider,
    private val currentOnNetworkChanged: State<(Boolean) -> Unit>
) : DefaultLifecycleObserver {
    /** The collector started in onCreate; ObserverDisposable cancels it when the effect ends. */
    var job: Job? = null
        /**
         * Only onCreate assigns the job, while other code can read it to cancel it.
         */
        private set

    override fun onCreate(owner: LifecycleOwner) {
        // The job lives in the activity's scope, so it outlives this observer unless the
        // disposable cancels it.
        job = activity.lifecycleScope.launch {
            // Only listen for network changes while the activity is resumed
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Leaving RESUMED cancels this collection, and each return calls provideFlow
                // again.
                clientNetworkCheckUtil.provideFlow(activity).collect { connected ->
                    currentOnNetworkChanged.value.invoke(connected)
                }
            }
        }
    }
}
