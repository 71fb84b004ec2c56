/*
 * Builds a GetHistoryUseCase via provideUserAccountUseCase on the passed-in ProvidersModule from a
 * CoroutineScope and a UserApiRepository; the non-null check turns a null result into
 * NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import usecase2.GetHistoryUseCase;
import kotlinx.coroutines.CoroutineScope;
import userapi.UserApiRepository;

public abstract class ProvidesCurrencyModule implements Factory {
  public static GetHistoryUseCase provideGetHistoryUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserApiRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideUserAccountUseCase(scope, userRepository));
  }
}
