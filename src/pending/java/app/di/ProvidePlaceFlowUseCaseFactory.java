/*
 * Builds a PlaceFlowUseCase from a dispatcher and a PlaceChangeRequestRepository through the given
 * ProvidersModule.
 */
package app.di;

import app.usecase.place.PlaceFlowUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import placechange.repository.PlaceChangeRequestRepository;

public abstract class ProvidePlaceFlowUseCaseFactory implements Factory {

    public static PlaceFlowUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceChangeRequestRepository placeChangeRequestRepository) {
        // The repository is forwarded unchecked. If the module returns null, NullPointerException
        // is thrown instead of a value.
        return (PlaceFlowUseCase) Preconditions.checkNotNullFromProvides(providersModule.providePlaceFlowUseCase(coroutineDispatcher, placeChangeRequestRepository));
    }
}
