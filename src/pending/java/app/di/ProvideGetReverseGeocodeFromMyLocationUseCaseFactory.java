/*
 * Builds a GetReverseGeocodeFromMyLocationUseCase from a dispatcher and the concrete
 * PlaceRepositoryImpl through the given ProvidersModule.
 */
package app.di;

import app.channel.GetReverseGeocodeFromMyLocationUseCase;
import app.data.PlaceRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetReverseGeocodeFromMyLocationUseCaseFactory implements Factory {

    public static GetReverseGeocodeFromMyLocationUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PlaceRepositoryImpl placeRepositoryImpl) {
        // The module method called here is provideReverseGeocodeFromMyLocationUseCase, whose name
        // has no Get prefix. A null result throws NullPointerException.
        return (GetReverseGeocodeFromMyLocationUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideReverseGeocodeFromMyLocationUseCase(coroutineDispatcher, placeRepositoryImpl));
    }
}
