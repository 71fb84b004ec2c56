/*
 * Builds the analytics objects the app uses: the Facebook app-event logger, the Firebase analytics
 * instance, and an AnalyticsTracker that takes both plus preference storage. Callers create the
 * two loggers first and then pass them into createAnalyticsTracker.
 */
package app.analytics2

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTracker
import logging.Logger
import app.preferences.PreferenceStorage
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsFactory {

    fun createAppEventsLogger(
        context: Context
    ): AppEventsLogger {
        (context as? Application)?.let { application ->
            FacebookSdk.sdkInitialize(application)
            AppEventsLogger.activateApp(application)
        } ?: run {
            Logger.log("AppEventsLogger initial failed")
        }
        return AppEventsLogger.newLogger(context)
    }

    fun createFirebaseAnalytics(
        context: Context
    ): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    fun createAnalyticsTracker(
        context: Context,
        appEventsLogger: AppEventsLogger,
        firebaseAnalytics: FirebaseAnalytics,
        preference: PreferenceStorage
    ): AnalyticsTracker {
        return AnalyticsTracker(context, appEventsLogger, firebaseAnalytics, preference)
    }
}
