/*
 * Builds a CodStatusChangeUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.CodStatusChangeUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCodStatusChangeUseCaseFactory implements Factory {

    public static CodStatusChangeUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // Arguments pass through unchecked. If the module returns null, NullPointerException is
        // thrown instead of a value.
        return (CodStatusChangeUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCodStatusChangeUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
