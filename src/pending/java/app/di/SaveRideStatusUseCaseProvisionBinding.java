package app.di;

import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.preferences.PreferenceStorage;
import app.ride.SaveRideStatusUseCase;

public abstract class SaveRideStatusUseCaseProvisionBinding implements e_2 {
  public static SaveRideStatusUseCase provide(ProvidersModule instance, F_2 appScope,
      PreferenceStorage preferenceStorage) {
    // Depends only on PreferenceStorage beside appScope; no repository is involved.
    return i_2.d(instance.provideSaveRideStatusUseCase(appScope, preferenceStorage));
  }
}
