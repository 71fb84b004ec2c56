/*
 * Context extensions that fetch a string through PushRegistrar on a one-off thread and look
 * strings up by locale or by resource name. They also check whether the app process is in the
 * foreground and whether an activity is still usable.
 */
package app.fare.display

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import app.push.PushRegistrar
import extensions.logError
import java.util.Locale
import java.util.concurrent.Executors

fun Context.getBlockingString(): String {
    val executors = Executors.newSingleThreadExecutor()
    return try {
        // get() blocks the caller until the callable finishes. Any failure, including a result
        // that is not a String, is logged and yields an empty string.
        executors.submit(PushRegistrar.getInstance().createCallable(this)).get() as String
    } catch (e: java.lang.Exception) {
        e.logError()
        ""
    }.apply {
        // apply runs on both the result and the fallback, so the executor is shut down on either
        // path.
        executors.shutdown()
    }
}

fun Context.getStringForLocale(locale: Locale, id: Int): String {
    return Configuration(resources.configuration).let { configuration ->
        configuration.setLocale(locale)
        // Working on a copy leaves this context's own configuration untouched. Only the derived
        // context uses the new locale.
        createConfigurationContext(configuration).getText(id).toString()
    }
}

fun Context.getStringByResourceName(nameResKey: String): String {
    return try {
        // getIdentifier returns 0 for an unknown name, getString(0) then throws, and the catch
        // turns that into an empty string.
        val resId = resources.getIdentifier(nameResKey, "string", packageName)
        getString(resId)
    } catch (ex: Exception) {
        ""
    }
}

fun Context.isAppInForeground(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningAppProcesses = activityManager.runningAppProcesses ?: return false
    return runningAppProcesses.any { process ->
        process.processName == packageName &&
                process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}

fun Context?.isActivityAlive(): Boolean {
    return when {
        this == null -> false
        // Any context that is not an Activity counts as alive.
        this is Activity -> !this.isDestroyed && !isFinishing
        else -> true
    }
}
