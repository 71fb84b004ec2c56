/*
 * Supplies an activity-result contract that is launched with a SpotSearchParam and returns a
 * RefreshResult.
 */
package app.navigation;

import androidx.activity.result.contract.ActivityResultContract;
import app.event.RefreshResult;
import app.event.SpotSearchParam;

public interface ExternalNavigationProvider {
	ActivityResultContract<SpotSearchParam, RefreshResult> getNavigator();
}
