/*
 * Builds a DeregisterUseCase by forwarding five inputs (the scope, UserRepository, PayRepository,
 * ComponentBridge and PreferenceStorage) to provideUserPayCampaignUseCase on the supplied
 * ProvidersModule. The ComponentBridge is the type that
 * GetCreditCardsUseCase.provideComponentBridge returns, and null results throw.
 */
package db;

import app.account2.DeregisterUseCase;
import app.bridge.ComponentBridge;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;
import payment.PayRepository;
import app.preferences.PreferenceStorage;

public abstract class ProvidesSurgeModule implements Factory {
  public static DeregisterUseCase provideDeregisterUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository, PayRepository payRepository,
      ComponentBridge componentBridge, PreferenceStorage preferenceStorage) {
    return Preconditions.checkNotNullFromProvides($this.provideUserPayCampaignUseCase(scope, userRepository, payRepository, componentBridge, preferenceStorage));
  }
}
