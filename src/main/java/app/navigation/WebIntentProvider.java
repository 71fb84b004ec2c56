/*
 * Declares building an Intent from a single URL string.
 */
package app.navigation;

import android.content.Intent;

public interface WebIntentProvider {
	Intent createWebIntent(String url);
}
