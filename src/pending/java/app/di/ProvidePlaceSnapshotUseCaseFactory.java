/*
 * Builds a PlaceSnapshotUseCase from a dispatcher and a PlaceChangeRequestRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.usecase.place.PlaceSnapshotUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import placechange.repository.PlaceChangeRequestRepository;

public abstract class ProvidePlaceSnapshotUseCaseFactory implements Factory {

    public static PlaceSnapshotUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceChangeRequestRepository placeChangeRequestRepository) {
        // Each call asks the module again because this factory holds no fields. A null result
        // throws NullPointerException.
        return (PlaceSnapshotUseCase) Preconditions.checkNotNullFromProvides(providersModule.providePlaceSnapshotUseCase(coroutineDispatcher, placeChangeRequestRepository));
    }
}
