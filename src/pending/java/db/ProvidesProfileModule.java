/*
 * Builds a WalletTopUpDeeplinkUseCase by passing a scope and an existing FetchRegionWalletUseCase
 * to provideFetchWalletUseCase on the supplied ProvidersModule; a null result is rejected with
 * NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import wallet.FetchRegionWalletUseCase;
import wallet.WalletTopUpDeeplinkUseCase;

public abstract class ProvidesProfileModule implements Factory {
  public static WalletTopUpDeeplinkUseCase provideWalletTopUpDeeplinkUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, FetchRegionWalletUseCase fetchRegionWalletUseCase) {
    return Preconditions.checkNotNullFromProvides($this.provideFetchWalletUseCase(scope, fetchRegionWalletUseCase));
  }
}
