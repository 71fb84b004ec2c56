/*
 * Declares a no-argument factory that builds the home Intent.
 */
package app.navigation;

import android.content.Intent;

public interface HomeIntentProvider {
    Intent createHomeIntent();
}
