/*
 * Fetches a push-service id on a one-off executor and logs throwables, at debug level or, when a
 * message is given, at error level.
 */
package io.cyvenor.tada.rider.network.core.utils

import android.content.Context
import logging.Logger
import app.push.PushRegistrar
import java.util.concurrent.Executors

fun Context.getMobileServiceId(): String {
    val executor = Executors.newSingleThreadExecutor()
    return try {
        executor.submit(PushRegistrar.Factory.getInstance().createCallable(this)).get() as String
    } catch (e: Exception) {
        e.logException()
        ""
    }.apply {
        // This runs after either branch, so the executor is shut down on success and on failure
        // alike.
        executor.shutdown()
    }
}

fun Throwable?.logException(message: String? = null) {
    if (this == null) {
        return
    }

    if (message.isNullOrBlank()) {
        Logger.d(this)
    } else {
        Logger.e(this, message)
    }
}
