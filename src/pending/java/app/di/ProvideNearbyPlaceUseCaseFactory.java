/*
 * Builds a NearbyPlaceUseCase from a dispatcher and the concrete PlaceRepositoryImpl through the
 * given ProvidersModule.
 */
package app.di;

import app.data.PlaceRepositoryImpl;
import app.place.nearby.NearbyPlaceUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideNearbyPlaceUseCaseFactory implements Factory {

    public static NearbyPlaceUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceRepositoryImpl placeRepositoryImpl) {
        // The module must be non-null because it is dereferenced directly. A null result throws
        // NullPointerException.
        return (NearbyPlaceUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideNearbyPlaceUseCase(coroutineDispatcher, placeRepositoryImpl));
    }
}
