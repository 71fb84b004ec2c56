/*
 * Builds a support Intent with no input, or supplies a no-input contract that returns a
 * RefreshEffect.
 */
package app.navigation;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import app.event.RefreshEffect;

public interface SupportIntentProvider {
    Intent createSupportIntent();
    ActivityResultContract<kotlin.Unit, RefreshEffect> getNavigator();
}
