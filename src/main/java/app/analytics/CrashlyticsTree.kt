/*
 * Timber tree that forwards logs to Firebase Crashlytics: errors are logged and recorded as
 * non-fatal exceptions, while every other priority only adds a log line.
 */
package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            android.util.Log.ERROR -> {
                FirebaseCrashlytics.getInstance().log(message)
                // With no throwable, a new Exception carrying the message is recorded instead.
                FirebaseCrashlytics.getInstance().recordException(t ?: Exception(message))
            }
            else -> FirebaseCrashlytics.getInstance().log("p: $priority, t: $tag, m: $message")
        }
    }
}
