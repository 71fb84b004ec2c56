package app.util

import android.content.Context
import app.network.isNetworkConnected

/** What a list screen starts with: whether the network is there to load it. */
fun initParamOf(context: Context): Boolean = context.isNetworkConnected()
