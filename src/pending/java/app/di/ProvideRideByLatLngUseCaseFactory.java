/*
 * Builds a RideByLatLngUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.RideByLatLngUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideRideByLatLngUseCaseFactory implements Factory {

    public static RideByLatLngUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The repository is forwarded unchecked. If the module returns null, NullPointerException
        // is thrown instead of a value being returned.
        return (RideByLatLngUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideRideByLatLngUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
