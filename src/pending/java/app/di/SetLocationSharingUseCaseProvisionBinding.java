/*
 * Produces a SetLocationSharingUseCase from the dispatcher and a UserRepository through
 * ProvidersModule.provideSetLocationSharingUseCase.
 */
package app.di;

import app.channel.SetLocationSharingUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SetLocationSharingUseCaseProvisionBinding implements Factory {
  public static SetLocationSharingUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository) {
    // The module method is called on the instance passed in; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSetLocationSharingUseCase(appScope, userRepository));
  }
}
