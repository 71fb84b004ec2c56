package app.di;

import app.location.PlaceRepository;
import app.place2.SearchPlaceUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideSearchPlaceUseCaseFactory implements e_2 {

    /**
     * The result is cast to SearchPlaceUseCase. A different type throws ClassCastException at this
     * line.
     */
    public static SearchPlaceUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceRepository placeRepository) {
        return (SearchPlaceUseCase) i_2.d(providersModule.provideSearchPlaceUseCase(coroutineDispatcher, placeRepository));
    }
}
