/*
 * Builds a CancelRideUseCase from a dispatcher, the ride repository and PreferenceStorage through
 * the given ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.preferences.PreferenceStorage;
import app.ride.CancelRideUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCancelRideUseCaseFactory implements Factory {

    public static CancelRideUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2, PreferenceStorage preferenceStorage) {
        // The module must be non-null because its method is called on it directly. A null result
        // throws NullPointerException.
        return (CancelRideUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCancelRideUseCase(coroutineDispatcher, rideRepositoryImpl2, preferenceStorage));
    }
}
