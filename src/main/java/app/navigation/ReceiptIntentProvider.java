/*
 * Declares a no-argument factory that builds the receipt Intent.
 */
package app.navigation;

import android.content.Intent;

public interface ReceiptIntentProvider {
	Intent createReceiptIntent();
}
