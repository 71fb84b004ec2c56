package app.navigation;

import android.content.Intent;

import app.navigator.Navigator;

/**
 * Builds an Intent from a url String and also exposes the Navigator.
 */
public interface LinkIntentProvider {
    Intent createLinkIntent(String url);

	Navigator getNavigator();
}
