/*
 * Supplies a ClutchConnectionSyncUseCase by passing the dispatcher, a UserRepository and
 * PreferenceStorage to ProvidersModule.provideClutchConnectionSyncUseCase.
 */
package app.di;

import app.zalnobex.ClutchConnectionSyncUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.preferences.PreferenceStorage;

public abstract class ClutchConnectionSyncUseCaseProvisionBinding implements Factory {
  public static ClutchConnectionSyncUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository, PreferenceStorage preferenceStorage) {
    // CheckAppUpdateUseCaseProvisionBinding takes the same three inputs but calls a different
    // module method; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideClutchConnectionSyncUseCase(appScope, userRepository, preferenceStorage));
  }
}
