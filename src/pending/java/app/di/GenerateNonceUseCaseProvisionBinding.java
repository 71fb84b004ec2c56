/*
 * Supplies a GenerateNonceUseCase from the dispatcher and a NonceRepository through
 * ProvidersModule.provideGenerateNonceUseCase.
 */
package app.di;

import app.data.NonceRepository;
import integrity.GenerateNonceUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GenerateNonceUseCaseProvisionBinding implements Factory {
  public static GenerateNonceUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      NonceRepository nonceRepository) {
    // A null returned by the module method shows up as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGenerateNonceUseCase(appScope, nonceRepository));
  }
}
