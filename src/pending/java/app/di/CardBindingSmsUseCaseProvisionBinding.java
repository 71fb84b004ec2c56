/*
 * Supplies a CardBindingSmsUseCase built by ProvidersModule.provideCardBindingSmsUseCase from the
 * dispatcher and a UserRepository.
 */
package app.di;

import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.CardBindingSmsUseCase;

public abstract class CardBindingSmsUseCaseProvisionBinding implements Factory {
  public static CardBindingSmsUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository) {
    // A null from the module method becomes a NullPointerException here and is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCardBindingSmsUseCase(appScope, userRepository));
  }
}
