/*
 * Reports connectivity as a Flow of Booleans by watching every network that matches a plain
 * request and folding them into one answer. Each collection of stateFlow sends a starting value
 * from the active network info, registers its own callback, and unregisters it when collection
 * ends. The callbacks record each network as up or down in networkStates, so a loss emits false
 * only once no recorded network is still up.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AggregateNetworkMonitor(context: Context) : ChatAdapter {

    private val connectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    override val stateFlow: Flow<Boolean> = callbackFlow {

        val connectivityManager = connectivityManager ?: return@callbackFlow

        val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
        channel.trySend(isConnected)

        val callback = AggregateNetworkCallback(
            this@AggregateNetworkMonitor,
            this
        )
        val request = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(request, callback)

        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private val networkStates = mutableMapOf<Network, Boolean>()

    /**
     * Guards networkStates, which every callback registered by this instance shares.
     */
    private val lock = Any()

    private class AggregateNetworkCallback(
        private val monitor: AggregateNetworkMonitor,
        private val producer: ProducerScope<Boolean>
    ) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            synchronized(monitor.lock) {
                monitor.networkStates[network] = true
                producer.channel.trySend(true)
            }
        }

        override fun onLost(network: Network) {
            synchronized(monitor.lock) {
                // Entries are marked false rather than removed, so the map keeps every network it
                // has seen. For example, with Wi-Fi and cellular both up, losing Wi-Fi leaves
                // cellular true and emits true; losing cellular next emits false.
                monitor.networkStates[network] = false

                // Still connected while any known network remains available
                val isConnected = monitor.networkStates.isNotEmpty() &&
                    monitor.networkStates.any { it.value }
                producer.channel.trySend(isConnected)
            }
        }
    }
}
