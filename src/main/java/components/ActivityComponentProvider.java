package components;

import android.app.Activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Builds an activity's component under the application's, as Hilt's ActivityComponentManager.
 */
public class ActivityComponentProvider extends ActivityComponentManager {
    public ActivityComponentProvider(Activity activity) {
        super(activity);
    }

    public final ComponentLifecycleHandle getLifecycleHandle() {
        return new ComponentLifecycleHandle(getSavedStateHandleHolder());
    }
}
