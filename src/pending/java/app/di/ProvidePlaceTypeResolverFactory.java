/*
 * Builds a PlaceTypeResolver from a dispatcher and a LocationDetailUseCase through the given
 * ProvidersModule.
 */
package app.di;

import app.place.usecase.LocationDetailUseCase;
import app.ride.PlaceTypeResolver;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePlaceTypeResolverFactory implements Factory {

    public static PlaceTypeResolver provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, LocationDetailUseCase locationDetailUseCase) {
        // This depends on another use case rather than a repository. A null result from the module
        // throws NullPointerException.
        return (PlaceTypeResolver) Preconditions.checkNotNullFromProvides(providersModule.providePlaceTypeResolver(coroutineDispatcher, locationDetailUseCase));
    }
}
