package app.di;

import app.channel.SetLocationSharingUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class SetLocationSharingUseCaseProvisionBinding implements e_2 {
  public static SetLocationSharingUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository) {
    // UserRepository is the sole dependency beside appScope; the module instance builds the use
    // case.
    return i_2.d(instance.provideSetLocationSharingUseCase(appScope, userRepository));
  }
}
