package app.di;

import app.usecase.place.PlaceChangeRequestUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import placechange.repository.PlaceChangeRequestRepository;

public abstract class ProvidePlaceChangeRequestUseCaseFactory implements e_2 {

    /**
     * Receives the PlaceChangeRequestRepository interface, so any implementation can back this use
     * case. The result is cast on return.
     */
    public static PlaceChangeRequestUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceChangeRequestRepository placeChangeRequestRepository) {
        return (PlaceChangeRequestUseCase) i_2.d(providersModule.providePlaceChangeRequestUseCase(coroutineDispatcher, placeChangeRequestRepository));
    }
}
