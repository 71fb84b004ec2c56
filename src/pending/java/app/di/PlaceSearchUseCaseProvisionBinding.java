/*
 * Produces a place.PlaceSearchUseCase from the dispatcher and a PlaceRepositoryImpl through
 * ProvidersModule.providePlaceSearchUseCase.
 */
package app.di;

import app.data.PlaceRepositoryImpl;
import place.PlaceSearchUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PlaceSearchUseCaseProvisionBinding implements Factory {
  public static PlaceSearchUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PlaceRepositoryImpl locationRepository) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePlaceSearchUseCase(appScope, locationRepository));
  }
}
