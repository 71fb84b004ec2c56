package app.navigation;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Exposes only the Navigator; no Intent factory method is declared on this interface.
 */
public interface ExternalNavigationProvider {
	ActivityResultContract<?, ?> getNavigator();
}
