package app.di;

import app.location.LocationRepository;
import app.place2.AirportPoiListUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideAirportPoiListUseCaseFactory implements e_2 {

    /**
     * Static, so callers need no instance. The abstract class itself cannot be instantiated
     * directly.
     */
    public static AirportPoiListUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, LocationRepository locationRepository) {
        return (AirportPoiListUseCase) i_2.d(providersModule.provideAirportPoiListUseCase(coroutineDispatcher, locationRepository));
    }
}
