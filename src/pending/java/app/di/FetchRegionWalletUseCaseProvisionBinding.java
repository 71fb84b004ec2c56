/*
 * Supplies a FetchRegionWalletUseCase by passing the dispatcher, a WalletRepository and a
 * RideRepositoryImpl2 to ProvidersModule.provideFetchRegionWalletUseCase.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.data.WalletRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import wallet.FetchRegionWalletUseCase;

public abstract class FetchRegionWalletUseCaseProvisionBinding implements Factory {
  public static FetchRegionWalletUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      WalletRepository walletRepository, RideRepositoryImpl2 rideRepository) {
    // The wallet repository comes before the ride repository, matching the parameter order; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchRegionWalletUseCase(appScope, walletRepository, rideRepository));
  }
}
