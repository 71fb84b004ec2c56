package app.di;

import app.zalnobex.ClutchConnectionSyncUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.preferences.PreferenceStorage;

public abstract class ClutchConnectionSyncUseCaseProvisionBinding implements e_2 {
  public static ClutchConnectionSyncUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository, PreferenceStorage preferenceStorage) {
    // The user repository precedes preference storage, matching
    // provideClutchConnectionSyncUseCase; both follow appScope.
    return i_2.d(instance.provideClutchConnectionSyncUseCase(appScope, userRepository, preferenceStorage));
  }
}
