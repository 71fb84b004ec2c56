package app.navigation;

import android.content.Intent;

import app.event.CodeParam;
import app.navigator.Navigator;

/**
 * Pairs an Intent factory keyed by a CodeParam with access to the Navigator.
 */
public interface SpotNavigationProvider {
    Intent createSpotIntent(CodeParam spotParam);
    Navigator getNavigator();
}
