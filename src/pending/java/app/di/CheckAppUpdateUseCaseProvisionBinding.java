/*
 * Creates a CheckAppUpdateUseCase by passing the dispatcher, a UserRepository and
 * PreferenceStorage to ProvidersModule.provideUserPreferenceUseCase.
 */
package app.di;

import app.account2.CheckAppUpdateUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.preferences.PreferenceStorage;

public abstract class CheckAppUpdateUseCaseProvisionBinding implements Factory {
  public static CheckAppUpdateUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository, PreferenceStorage preferenceStorage) {
    // The repository comes before the storage, matching the parameter order; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferenceUseCase(appScope, userRepository, preferenceStorage));
  }
}
