/*
 * Supplies a LoadByImeiUseCase built by ProvidersModule.provideLoadByImeiUseCase from the
 * dispatcher and a UserRepository.
 */
package app.di;

import app.account2.LoadByImeiUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoadByImeiUseCaseProvisionBinding implements Factory {
  public static LoadByImeiUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository) {
    // The module method is called on the instance passed in; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadByImeiUseCase(appScope, userRepository));
  }
}
