/*
 * Creates a NearbyPlacesUseCase from the dispatcher, a nearby.PlaceSearchUseCase and a
 * placedata.PlaceRepository by calling ProvidersModule.provideNearbyPlacesUseCase.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.place2.NearbyPlacesUseCase;
import nearby.PlaceSearchUseCase;
import placedata.PlaceRepository;

public abstract class NearbyPlacesUseCaseProvisionBinding implements Factory {
  public static NearbyPlacesUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PlaceSearchUseCase searchPlaceUseCase, PlaceRepository regionRepository) {
    // The search use case here is nearby.PlaceSearchUseCase, not the place.PlaceSearchUseCase
    // built by PlaceSearchUseCaseProvisionBinding; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNearbyPlacesUseCase(appScope, searchPlaceUseCase, regionRepository));
  }
}
