/*
 * Builds a spot Intent directly from a CodeParam, or supplies a contract that takes a CodeParam
 * and returns a Placeholder.
 */
package app.navigation;

import android.content.Intent;

import app.event.CodeParam;
import androidx.activity.result.contract.ActivityResultContract;
import app.event.Placeholder;

public interface SpotNavigationProvider {
    Intent createSpotIntent(CodeParam spotParam);
    ActivityResultContract<CodeParam, Placeholder> getNavigator();
}
