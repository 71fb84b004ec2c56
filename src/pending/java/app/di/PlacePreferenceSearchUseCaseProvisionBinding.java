package app.di;

import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import placesearch.PlacePreferenceSearchUseCase;
import app.preferences.PreferenceStorage;

public abstract class PlacePreferenceSearchUseCaseProvisionBinding implements e_2 {
  /**
   * All three dependencies are forwarded unchanged after appScope, in the order
   * providePlacePreferenceSearchUseCase declares them.
   */
  public static PlacePreferenceSearchUseCase provide(ProvidersModule instance, F_2 appScope,
      PlaceRepositoryImpl locationRepository, PreferenceStorage preference) {
    return i_2.d(instance.providePlacePreferenceSearchUseCase(appScope,
        locationRepository, preference));
  }
}
