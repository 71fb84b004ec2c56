/*
 * Declares a no-argument factory that builds the promotion Intent.
 */
package app.navigation;

import android.content.Intent;

public interface PromotionIntentProvider {

    Intent createPromotionIntent();
}
