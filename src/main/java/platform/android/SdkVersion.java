/*
 * Reports whether the device runs Android 6.0 Marshmallow, API level 23, or later.
 */
package platform.android;

import android.os.Build;

public abstract class SdkVersion {

    public static final boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
