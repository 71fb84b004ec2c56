/*
 * Builds a SearchPlaceUseCase from a dispatcher and the app.location PlaceRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.location.PlaceRepository;
import app.place2.SearchPlaceUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSearchPlaceUseCaseFactory implements Factory {

    public static SearchPlaceUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceRepository placeRepository) {
        // It takes the same inputs as the place detail factory. A null result throws
        // NullPointerException.
        return (SearchPlaceUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideSearchPlaceUseCase(coroutineDispatcher, placeRepository));
    }
}
