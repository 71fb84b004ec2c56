package managers;

import android.app.Activity;

/**
 * Builds an activity's component under the application's, as Hilt's ActivityComponentManager.
 */
public class ActivityComponentManager extends dagger.hilt.android.internal.managers.ActivityComponentManager {
    public ActivityComponentManager(Activity activity) {
        super(activity);
    }

    public final ComponentLifecycleHandle getLifecycleHandle() {
        return new ComponentLifecycleHandle(getSavedStateHandleHolder());
    }
}
