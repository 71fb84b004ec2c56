/*
 * Builds a PlaceDetailUseCase from a dispatcher and the app.location PlaceRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.location.PlaceRepository;
import app.place2.PlaceDetailUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePlaceDetailUseCaseFactory implements Factory {

    public static PlaceDetailUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceRepository placeRepository) {
        // The module must be non-null because it is called directly. A null result throws
        // NullPointerException.
        return (PlaceDetailUseCase) Preconditions.checkNotNullFromProvides(providersModule.providePlaceDetailUseCase(coroutineDispatcher, placeRepository));
    }
}
