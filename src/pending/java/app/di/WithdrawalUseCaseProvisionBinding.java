package app.di;

import app.account2.WithdrawalUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.preferences.PreferenceStorage;

public abstract class WithdrawalUseCaseProvisionBinding implements e_2 {
  public static WithdrawalUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository, PreferenceStorage preferenceStorage) {
    // Same dependency pair as CheckAppUpdateUseCaseProvisionBinding, but built by the separate
    // provideWithdrawalUseCase method.
    return i_2.d(instance.provideWithdrawalUseCase(appScope, userRepository, preferenceStorage));
  }
}
