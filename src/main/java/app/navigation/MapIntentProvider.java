/*
 * Declares a no-argument factory that builds the map Intent.
 */
package app.navigation;

import android.content.Intent;

public interface MapIntentProvider {
	Intent createMapIntent();
}
