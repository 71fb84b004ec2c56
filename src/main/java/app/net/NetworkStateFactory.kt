/*
 * Picks the monitor by platform level: below API 24, where default-network callbacks do not exist,
 * it aggregates all networks; otherwise it follows the default network.
 */
package app.net

import android.content.Context
import android.os.Build
import app.provider3.ContextFlowProvider
import kotlinx.coroutines.flow.Flow

class NetworkStateFactory : ContextFlowProvider {
    override fun provideFlow(context: Context): Flow<Boolean> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AggregateNetworkMonitor(context)
        } else {
            DefaultNetworkMonitor(context)
        }.stateFlow
    }
}
