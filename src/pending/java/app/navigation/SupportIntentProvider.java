package app.navigation;

import android.content.Intent;

import app.navigator.Navigator;

/**
 * Combines a no-argument support Intent factory with access to the Navigator.
 */
public interface SupportIntentProvider {
    Intent createSupportIntent();
    Navigator getNavigator();
}
