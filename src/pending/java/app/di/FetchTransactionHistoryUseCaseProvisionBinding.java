package app.di;

import app.data.WalletRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.preferences.PreferenceStorage;
import wallet.FetchTransactionHistoryUseCase;

public abstract class FetchTransactionHistoryUseCaseProvisionBinding implements e_2 {
  public static FetchTransactionHistoryUseCase provide(ProvidersModule instance, F_2 appScope,
      WalletRepository walletRepository, PreferenceStorage preferenceStorage) {
    // Needs PreferenceStorage as well as the wallet repository, unlike the top-up promotions
    // binding, which takes only the repository.
    return i_2.d(instance.provideFetchTransactionHistoryUseCase(appScope, walletRepository, preferenceStorage));
  }
}
