/*
 * Declares a no-argument factory that builds the wallet Intent.
 */
package app.navigation;

import android.content.Intent;

public interface WalletIntentProvider {
	Intent createWalletIntent();
}
