package app.analytics2;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsTracker;
import app.preferences.PreferenceStorage;

import n8.e_2;
import n8.i_2;

/**
 * Helper class for injecting AnalyticsTracker dependency.
 */
public abstract class AnalyticsTrackerFactory implements e_2 {
    /**
     * All four collaborators go straight to the factory; none is checked for null here.
     */
    public static AnalyticsTracker createTracker(AnalyticsFactory factory, Context context, AppEventsLogger facebookLogger, FirebaseAnalytics firebaseAnalytics, PreferenceStorage preferenceStorage) {
        // The cast throws ClassCastException if i_2.d returns something other than an
        // AnalyticsTracker.
        return (AnalyticsTracker) i_2.d(factory.createAnalyticsTracker(context, facebookLogger, firebaseAnalytics, preferenceStorage));
    }
}
