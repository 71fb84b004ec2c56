/*
 * Declares a no-argument factory that builds the safety Intent.
 */
package app.navigation;

import android.content.Intent;

public interface SafetyIntentProvider {
	Intent createSafetyIntent();
}
