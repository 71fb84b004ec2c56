/*
 * Declares a no-argument factory that builds the settings Intent.
 */
package app.navigation;

import android.content.Intent;

public interface SettingsIntentProvider {
    Intent createSettingsIntent();
}
