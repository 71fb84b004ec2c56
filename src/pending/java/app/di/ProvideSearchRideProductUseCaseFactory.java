/*
 * Builds a SearchRideProductUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.SearchRideProductUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSearchRideProductUseCaseFactory implements Factory {

    public static SearchRideProductUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The module must be non-null because it is dereferenced directly. A null result from it
        // throws NullPointerException.
        return (SearchRideProductUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideSearchRideProductUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
