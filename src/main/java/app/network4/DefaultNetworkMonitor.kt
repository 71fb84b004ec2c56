/*
 * Reports connectivity on API 24 and up by following the system default network. isConnected reads
 * the active network once. networkState is a cold flow that emits the current state and then true
 * or false as the default network appears or is lost. Each collection registers its own callback
 * and unregisters it when the collector is cancelled.
 */
package app.network4

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DefaultNetworkMonitor(context: Context) : NetworkStatusSource {

    private val connectivityManager: ConnectivityManager? =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    override val networkState: Flow<Boolean> =
        callbackFlow {
            val connectivity = connectivityManager ?: return@callbackFlow
            // Seeds the flow so a collector gets a state at once, before any callback fires.
            channel.trySend(connectivity.activeNetwork != null)
            val callback = DefaultNetworkCallback(this)
            connectivity.registerDefaultNetworkCallback(callback)
            awaitClose {
                connectivity.unregisterNetworkCallback(callback)
            }
        }

    override fun isConnected(): Boolean =
        connectivityManager?.activeNetwork != null

    /**
     * Emits true on onAvailable and false on onLost; with the default-network callback, a lost
     * network is the default one going away.
     */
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
