package app.di;

import app.account2.LoadByImeiUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class LoadByImeiUseCaseProvisionBinding implements e_2 {
  public static LoadByImeiUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository) {
    // Only UserRepository is forwarded beside appScope; construction happens in the module method.
    return i_2.d(instance.provideLoadByImeiUseCase(appScope, userRepository));
  }
}
