package app.di;

import app.location.PlaceRepository;
import app.place2.PlaceDetailUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvidePlaceDetailUseCaseFactory implements e_2 {

    /**
     * The result is cast to PlaceDetailUseCase. A mismatched type surfaces as ClassCastException
     * here.
     */
    public static PlaceDetailUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceRepository placeRepository) {
        return (PlaceDetailUseCase) i_2.d(providersModule.providePlaceDetailUseCase(coroutineDispatcher, placeRepository));
    }
}
