/*
 * Builds a RideHistoryUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.RideHistoryUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideRideHistoryUseCaseFactory implements Factory {

    public static RideHistoryUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // Nothing is cached between calls; each one asks the module. A null result throws
        // NullPointerException.
        return (RideHistoryUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideRideHistoryUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
