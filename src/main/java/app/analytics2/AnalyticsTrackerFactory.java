package app.analytics2;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsTracker;
import app.preferences.PreferenceStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Helper class for injecting AnalyticsTracker dependency.
 */
public abstract class AnalyticsTrackerFactory implements Factory {
    /**
     * All four collaborators go straight to the factory; none is checked for null here.
     */
    public static AnalyticsTracker createTracker(AnalyticsFactory factory, Context context, AppEventsLogger facebookLogger, FirebaseAnalytics firebaseAnalytics, PreferenceStorage preferenceStorage) {
        // The cast throws ClassCastException if Preconditions.checkNotNullFromProvides returns something other than an
        // AnalyticsTracker.
        return Preconditions.checkNotNullFromProvides(factory.createAnalyticsTracker(context, facebookLogger, firebaseAnalytics, preferenceStorage));
    }
}
