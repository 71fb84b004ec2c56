/*
 * Declares a no-argument factory that builds the profile Intent.
 */
package app.navigation;

import android.content.Intent;

public interface ProfileIntentProvider {
	Intent createProfileIntent();
}
