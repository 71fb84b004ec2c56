package app.analytics2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import n8.e_2;
import n8.i_2;

/**
 * Helper class for injecting Firebase Analytics dependencies.
 */
public abstract class FirebaseAnalyticsHelper implements e_2 {
    public static FirebaseAnalytics getFirebaseAnalytics(AnalyticsFactory factory, Context context) {
        // The result of i_2.d is cast to FirebaseAnalytics, so any other type throws
        // ClassCastException here.
        return (FirebaseAnalytics) i_2.d(factory.createFirebaseAnalytics(context));
    }
}
