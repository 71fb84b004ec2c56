package app.di;

import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.CardBindingSmsUseCase;

public abstract class CardBindingSmsUseCaseProvisionBinding implements e_2 {
  public static CardBindingSmsUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository) {
    // UserRepository is the only input beside appScope; the module method does the construction.
    return i_2.d(instance.provideCardBindingSmsUseCase(appScope, userRepository));
  }
}
