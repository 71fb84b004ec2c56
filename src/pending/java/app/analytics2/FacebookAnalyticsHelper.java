package app.analytics2;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import n8.e_2;
import n8.i_2;

/**
 * Helper class for injecting Facebook Analytics dependencies.
 */
public abstract class FacebookAnalyticsHelper implements e_2 {
    public static AppEventsLogger getFacebookLogger(AnalyticsFactory factory, Context context) {
        // The result of i_2.d is cast; any other type fails here with ClassCastException.
        return (AppEventsLogger) i_2.d(factory.createAppEventsLogger(context));
    }
}
