/*
 * Builds a PlaceChangeRequestUseCase from a dispatcher and a PlaceChangeRequestRepository through
 * the given ProvidersModule.
 */
package app.di;

import app.usecase.place.PlaceChangeRequestUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import placechange.repository.PlaceChangeRequestRepository;

public abstract class ProvidePlaceChangeRequestUseCaseFactory implements Factory {

    public static PlaceChangeRequestUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceChangeRequestRepository placeChangeRequestRepository) {
        // The place flow and place snapshot factories take the same repository type. A null result
        // throws NullPointerException.
        return (PlaceChangeRequestUseCase) Preconditions.checkNotNullFromProvides(providersModule.providePlaceChangeRequestUseCase(coroutineDispatcher, placeChangeRequestRepository));
    }
}
