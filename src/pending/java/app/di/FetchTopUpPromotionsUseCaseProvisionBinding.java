package app.di;

import app.data.WalletRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import wallet.FetchTopUpPromotionsUseCase;

public abstract class FetchTopUpPromotionsUseCaseProvisionBinding implements e_2 {
  public static FetchTopUpPromotionsUseCase provide(ProvidersModule instance, F_2 appScope,
      WalletRepository repository) {
    // WalletRepository is the only dependency beside appScope; the module instance builds the use
    // case.
    return i_2.d(instance.provideFetchTopUpPromotionsUseCase(appScope, repository));
  }
}
