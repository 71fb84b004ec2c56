/*
 * Reports connectivity below API 24 by watching every network that matches a default
 * NetworkRequest, not only the default network. networkState first emits whether the active
 * network is connected or connecting. After that, the callback records each network's availability
 * in a map owned by the monitor instance. A loss emits true only while another recorded network is
 * still available. isConnected is a one-shot read.
 */
package app.network4

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LegacyNetworkMonitor(context: Context) : NetworkStatusSource {

    private val connectivityManager: ConnectivityManager? =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Keyed by Network; entries are only overwritten, so a lost network stays in the map as false.
     */
    private val networkAvailability = mutableMapOf<Network, Boolean>()

    private val lock = Any()

    override val networkState: Flow<Boolean> =
        callbackFlow {
            val connectivity = connectivityManager ?: return@callbackFlow
            channel.trySend(connectivity.activeNetworkInfo?.isConnectedOrConnecting ?: false)
            val callback = LegacyNetworkCallback(this)
            connectivity.registerNetworkCallback(NetworkRequest.Builder().build(), callback)

            awaitClose {
                connectivity.unregisterNetworkCallback(callback)
            }
        }

    override fun isConnected(): Boolean =
        connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting ?: false

    /**
     * Inner, so it reaches the outer map and lock; every collection of one instance writes to the
     * same map.
     */
    private inner class LegacyNetworkCallback(
        private val producer: ProducerScope<Boolean>
    ) : ConnectivityManager.NetworkCallback() {

        // Every access to networkAvailability is guarded by lock.
        override fun onAvailable(network: Network) {
            synchronized(lock) {
                networkAvailability[network] = true
                // A new network always reports connected, whatever the others' state.
                producer.channel.trySend(true)
            }
        }

        override fun onLost(network: Network) {
            synchronized(lock) {
                networkAvailability[network] = false
                val networkList = networkAvailability.map { (_, state) ->
                    state
                }
                // Example: Wi-Fi true and cellular just lost gives [true, false], which emits
                // true; a single network lost gives [false], which emits false.
                val isConnected = when {
                    networkList.isNotEmpty() -> networkList.any { it }
                    else -> false
                }
                producer.channel.trySend(isConnected)
            }
        }
    }
}
