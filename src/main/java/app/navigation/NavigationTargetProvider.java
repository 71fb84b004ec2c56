/*
 * Supplies an activity-result contract that takes no input (Unit) and returns a RefreshState.
 */
package app.navigation;

import androidx.activity.result.contract.ActivityResultContract;
import app.event.RefreshState;

public interface NavigationTargetProvider {

    ActivityResultContract<kotlin.Unit, RefreshState> getNavigator();
}
