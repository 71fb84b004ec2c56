/*
 * Creates a FetchTopUpPromotionsUseCase from the dispatcher and a WalletRepository by calling
 * ProvidersModule.provideFetchTopUpPromotionsUseCase.
 */
package app.di;

import app.data.WalletRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import wallet.FetchTopUpPromotionsUseCase;

public abstract class FetchTopUpPromotionsUseCaseProvisionBinding implements Factory {
  public static FetchTopUpPromotionsUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      WalletRepository repository) {
    // The module instance must be non-null because the method is called on it; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchTopUpPromotionsUseCase(appScope, repository));
  }
}
