package app.di;

import app.usecase.place.PlaceSnapshotUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import placechange.repository.PlaceChangeRequestRepository;

public abstract class ProvidePlaceSnapshotUseCaseFactory implements e_2 {

    /**
     * Takes the PlaceChangeRequestRepository interface. The module supplies the snapshot use case
     * and this method casts it.
     */
    public static PlaceSnapshotUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PlaceChangeRequestRepository placeChangeRequestRepository) {
        return (PlaceSnapshotUseCase) i_2.d(providersModule.providePlaceSnapshotUseCase(coroutineDispatcher, placeChangeRequestRepository));
    }
}
