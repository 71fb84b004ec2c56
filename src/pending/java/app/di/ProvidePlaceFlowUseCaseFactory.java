package app.di;

import app.usecase.place.PlaceFlowUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import placechange.repository.PlaceChangeRequestRepository;

public abstract class ProvidePlaceFlowUseCaseFactory implements e_2 {

    /**
     * Shares its repository input with the place change request and snapshot factories. The result
     * is cast to PlaceFlowUseCase.
     */
    public static PlaceFlowUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceChangeRequestRepository placeChangeRequestRepository) {
        return (PlaceFlowUseCase) i_2.d(providersModule.providePlaceFlowUseCase(coroutineDispatcher, placeChangeRequestRepository));
    }
}
