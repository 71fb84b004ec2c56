package app.di;

import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.place2.NearbyPlacesUseCase;
import nearby.PlaceSearchUseCase;
import placedata.PlaceRepository;

public abstract class NearbyPlacesUseCaseProvisionBinding implements e_2 {
  /**
   * searchPlaceUseCase is nearby.PlaceSearchUseCase, a different type from the
   * place.PlaceSearchUseCase that PlaceSearchUseCaseProvisionBinding provides.
   */
  public static NearbyPlacesUseCase provide(ProvidersModule instance, F_2 appScope,
      PlaceSearchUseCase searchPlaceUseCase, PlaceRepository regionRepository) {
    return i_2.d(instance.provideNearbyPlacesUseCase(appScope, searchPlaceUseCase, regionRepository));
  }
}
