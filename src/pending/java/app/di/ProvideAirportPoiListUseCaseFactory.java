/*
 * Builds an AirportPoiListUseCase by passing a coroutine dispatcher and a location repository to
 * the given ProvidersModule.
 */
package app.di;

import app.location.LocationRepository;
import app.place2.AirportPoiListUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideAirportPoiListUseCaseFactory implements Factory {

    public static AirportPoiListUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, LocationRepository locationRepository) {
        // The module is called directly, so it must not be null. A null result throws
        // NullPointerException.
        return (AirportPoiListUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideAirportPoiListUseCase(coroutineDispatcher, locationRepository));
    }
}
