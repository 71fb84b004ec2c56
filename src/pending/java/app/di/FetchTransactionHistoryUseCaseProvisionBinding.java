/*
 * Builds a FetchTransactionHistoryUseCase by passing the dispatcher, a WalletRepository and
 * PreferenceStorage to ProvidersModule.provideFetchTransactionHistoryUseCase.
 */
package app.di;

import app.data.WalletRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.preferences.PreferenceStorage;
import wallet.FetchTransactionHistoryUseCase;

public abstract class FetchTransactionHistoryUseCaseProvisionBinding implements Factory {
  public static FetchTransactionHistoryUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      WalletRepository walletRepository, PreferenceStorage preferenceStorage) {
    // The top-up binding takes only the wallet repository, but this one also receives
    // PreferenceStorage; a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchTransactionHistoryUseCase(appScope, walletRepository, preferenceStorage));
  }
}
