/*
 * Creates a LoadPlacesUseCase from the dispatcher and a PlaceRepositoryImpl by calling
 * ProvidersModule.provideLoadPlacesUseCase.
 */
package app.di;

import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ride.LoadPlacesUseCase;

public abstract class LoadPlacesUseCaseProvisionBinding implements Factory {
  public static LoadPlacesUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PlaceRepositoryImpl locationRepository) {
    // The parameter named locationRepository holds a PlaceRepositoryImpl; a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadPlacesUseCase(appScope, locationRepository));
  }
}
