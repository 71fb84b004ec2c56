/*
 * Produces a LocationDetailUseCase by passing the dispatcher, a PlaceRepositoryImpl and a
 * ResourceHelper to ProvidersModule.provideLocationDetailUseCase.
 */
package app.di;

import app.data.PlaceRepositoryImpl;
import app.place.usecase.LocationDetailUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import app.resource.ResourceHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationDetailUseCaseProvisionBinding implements Factory {
  public static LocationDetailUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PlaceRepositoryImpl repository, ResourceHelper resourceHelper) {
    // SearchRouteDetailUseCaseProvisionBinding takes the LocationDetailUseCase type returned here;
    // a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationDetailUseCase(appScope, repository, resourceHelper));
  }
}
