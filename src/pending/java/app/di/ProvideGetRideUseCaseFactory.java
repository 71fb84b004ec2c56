/*
 * Builds a GetRideUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.GetRideUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetRideUseCaseFactory implements Factory {

    public static GetRideUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The module method used is provideRideTripUseCase. Its result is null-checked, then cast
        // to GetRideUseCase.
        return (GetRideUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideRideTripUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
