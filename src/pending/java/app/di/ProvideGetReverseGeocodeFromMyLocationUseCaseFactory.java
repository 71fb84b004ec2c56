package app.di;

import app.channel.GetReverseGeocodeFromMyLocationUseCase;
import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetReverseGeocodeFromMyLocationUseCaseFactory implements e_2 {

    /**
     * Takes the concrete PlaceRepositoryImpl, not an interface, so only that class can be supplied
     * here.
     */
    public static GetReverseGeocodeFromMyLocationUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceRepositoryImpl placeRepositoryImpl) {
        return (GetReverseGeocodeFromMyLocationUseCase) i_2.d(providersModule.provideGetReverseGeocodeFromMyLocationUseCase(coroutineDispatcher, placeRepositoryImpl));
    }
}
