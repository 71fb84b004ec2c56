package app.analytics2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Helper class for injecting Firebase Analytics dependencies.
 */
public abstract class FirebaseAnalyticsHelper implements Factory {
    public static FirebaseAnalytics getFirebaseAnalytics(AnalyticsFactory factory, Context context) {
        // The result of Preconditions.checkNotNullFromProvides is cast to FirebaseAnalytics, so any other type throws
        // ClassCastException here.
        return Preconditions.checkNotNullFromProvides(factory.createFirebaseAnalytics(context));
    }
}
