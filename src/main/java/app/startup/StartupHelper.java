/*
 * A startup hook whose initialize method takes an application context and does nothing.
 */
package app.startup;

import android.content.Context;

public abstract class StartupHelper {
    public StartupHelper() {
    }

    public static void initialize(Context applicationContext) {
    }
}
