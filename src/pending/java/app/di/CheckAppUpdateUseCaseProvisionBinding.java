package app.di;

import app.account2.CheckAppUpdateUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.preferences.PreferenceStorage;

public abstract class CheckAppUpdateUseCaseProvisionBinding implements e_2 {
  public static CheckAppUpdateUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository, PreferenceStorage preferenceStorage) {
    // provideUserPreferenceUseCase is the module method that yields CheckAppUpdateUseCase;
    // arguments follow its parameter order.
    return i_2.d(instance.provideUserPreferenceUseCase(appScope, userRepository, preferenceStorage));
  }
}
