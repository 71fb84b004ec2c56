/*
 * Reports connectivity as a Flow of Booleans by following only the system's default network. Each
 * collection sends whether an active network exists, then registers a default-network callback.
 * That callback sends true when a default network becomes available and false when it is lost, and
 * it is unregistered when collection ends.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DefaultNetworkMonitor(context: Context) : ChatAdapter {

    private val connectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    override val stateFlow: Flow<Boolean> = callbackFlow {
        val connectivityManager = connectivityManager ?: return@callbackFlow

        // trySend never suspends, so this first value is queued before the callback can emit.
        channel.trySend(connectivityManager.activeNetwork != null)

        val callback = DefaultNetworkCallback(this)
        connectivityManager.registerDefaultNetworkCallback(callback)

        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private class DefaultNetworkCallback(
        private val producer: ProducerScope<Boolean>
    ) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            producer.channel.trySend(true)
        }

        override fun onLost(network: Network) {
            producer.channel.trySend(false)
        }
    }
}
