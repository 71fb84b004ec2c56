/*
 * Builds a SearchRouteDetailUseCase from the dispatcher and an already built LocationDetailUseCase
 * by calling ProvidersModule.provideSearchRouteDetailUseCase.
 */
package app.di;

import app.place.usecase.LocationDetailUseCase;
import app.ride.SearchRouteDetailUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchRouteDetailUseCaseProvisionBinding implements Factory {
  public static SearchRouteDetailUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      LocationDetailUseCase locationDetailUseCase) {
    // Its input is another use case rather than a repository; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRouteDetailUseCase(appScope, locationDetailUseCase));
  }
}
