package app.di;

import app.data.RideRepositoryImpl2;
import app.data.WalletRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import wallet.FetchRegionWalletUseCase;

public abstract class FetchRegionWalletUseCaseProvisionBinding implements e_2 {
  public static FetchRegionWalletUseCase provide(ProvidersModule instance, F_2 appScope,
      WalletRepository walletRepository, RideRepositoryImpl2 rideRepository) {
    // The wallet repository comes before the ride repository, both in this method and in the
    // module call.
    return i_2.d(instance.provideFetchRegionWalletUseCase(appScope, walletRepository, rideRepository));
  }
}
