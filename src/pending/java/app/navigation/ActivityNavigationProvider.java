package app.navigation;

import android.content.Intent;

import app.event.ActivityParam;
import app.navigator.Navigator;

// 액티비티 네비게이션
public interface ActivityNavigationProvider {
    /**
     * The Intent comes from the given ActivityParam; the Navigator is exposed separately below.
     */
    Intent createActivityIntent(ActivityParam param);

    Navigator getNavigator();
}
