/*
 * Builds a GetReverseGeocodeUseCase from a dispatcher and the concrete PlaceRepositoryImpl through
 * the given ProvidersModule.
 */
package app.di;

import app.channel.GetReverseGeocodeUseCase;
import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetReverseGeocodeUseCaseFactory implements Factory {

    public static GetReverseGeocodeUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceRepositoryImpl placeRepositoryImpl) {
        // This shares its inputs with the my-location variant but calls a different module method.
        // A null result throws NullPointerException.
        return (GetReverseGeocodeUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetReverseGeocodeUseCase(coroutineDispatcher, placeRepositoryImpl));
    }
}
