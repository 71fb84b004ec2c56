package app.navigation;

import app.navigator.Navigator;

/**
 * Exposes only the Navigator; no Intent factory method is declared on this interface.
 */
public interface PaymentNavigationProvider {
	Navigator getNavigator();
}
