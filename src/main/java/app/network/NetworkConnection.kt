package app.network

import android.content.Context
import app.network4.ConnectivityProvider

/** Whether the device has a usable network connection now. */
fun Context.isNetworkConnected(): Boolean = ConnectivityProvider.isNetworkAvailable(this)
