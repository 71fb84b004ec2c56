package app.di;

import app.data.PlaceRepositoryImpl;
import app.place.nearby.NearbyPlaceUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideNearbyPlaceUseCaseFactory implements e_2 {

    /**
     * Requires PlaceRepositoryImpl rather than the app.location PlaceRepository used by other
     * place factories.
     */
    public static NearbyPlaceUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceRepositoryImpl placeRepositoryImpl) {
        return (NearbyPlaceUseCase) i_2.d(providersModule.provideNearbyPlaceUseCase(coroutineDispatcher, placeRepositoryImpl));
    }
}
