package app.util

import android.content.Context
import app.network4.ConnectivityProvider

/** Looks up what a context's activity can reach; here, whether the network is usable now. */
object ContextActivityFinder {
    fun isNetworkConnected(context: Context): Boolean = ConnectivityProvider.isNetworkAvailable(context)
}
