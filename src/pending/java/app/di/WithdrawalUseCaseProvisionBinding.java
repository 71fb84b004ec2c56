/*
 * Builds a WithdrawalUseCase by passing the dispatcher, a UserRepository and PreferenceStorage to
 * ProvidersModule.provideWithdrawalUseCase.
 */
package app.di;

import app.account2.WithdrawalUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.preferences.PreferenceStorage;

public abstract class WithdrawalUseCaseProvisionBinding implements Factory {
  public static WithdrawalUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository, PreferenceStorage preferenceStorage) {
    // The user repository comes before the storage in the call; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWithdrawalUseCase(appScope, userRepository, preferenceStorage));
  }
}
