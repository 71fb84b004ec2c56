package app.di;

import app.data.PlaceRepositoryImpl;
import place.PlaceSearchUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class PlaceSearchUseCaseProvisionBinding implements e_2 {
  public static PlaceSearchUseCase provide(ProvidersModule instance, F_2 appScope,
      PlaceRepositoryImpl locationRepository) {
    // Provides place.PlaceSearchUseCase, not the nearby.PlaceSearchUseCase that
    // NearbyPlacesUseCase takes.
    return i_2.d(instance.providePlaceSearchUseCase(appScope, locationRepository));
  }
}
