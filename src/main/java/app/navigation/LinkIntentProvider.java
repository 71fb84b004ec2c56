/*
 * Builds an Intent from a URL string, and supplies a contract launched with a MissionParam that
 * returns a RefreshAction.
 */
package app.navigation;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import app.event.MissionParam;
import app.event.RefreshAction;

public interface LinkIntentProvider {
    Intent createLinkIntent(String url);

	ActivityResultContract<MissionParam, RefreshAction> getNavigator();
}
