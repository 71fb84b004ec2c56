/*
 * Declares a no-argument factory that builds the help Intent.
 */
package app.navigation;

import android.content.Intent;

public interface HelpIntentProvider {
	Intent createHelpIntent();
}
