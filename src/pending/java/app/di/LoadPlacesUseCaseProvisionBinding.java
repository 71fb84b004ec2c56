package app.di;

import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.ride.LoadPlacesUseCase;

public abstract class LoadPlacesUseCaseProvisionBinding implements e_2 {
  public static LoadPlacesUseCase provide(ProvidersModule instance, F_2 appScope,
      PlaceRepositoryImpl locationRepository) {
    // Uses the concrete PlaceRepositoryImpl, the same type the place-search and location-detail
    // bindings take.
    return i_2.d(instance.provideLoadPlacesUseCase(appScope, locationRepository));
  }
}
