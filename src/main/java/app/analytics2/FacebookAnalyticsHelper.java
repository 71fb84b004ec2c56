package app.analytics2;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Helper class for injecting Facebook Analytics dependencies.
 */
public abstract class FacebookAnalyticsHelper implements Factory {
    public static AppEventsLogger getFacebookLogger(AnalyticsFactory factory, Context context) {
        // The result of Preconditions.checkNotNullFromProvides is cast; any other type fails here with ClassCastException.
        return Preconditions.checkNotNullFromProvides(factory.createAppEventsLogger(context));
    }
}
