/*
 * Builds a LoadAvailableConfigUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.LoadAvailableConfigUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLoadAvailableConfigUseCaseFactory implements Factory {

    public static LoadAvailableConfigUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The arguments are forwarded unchecked. A null from the module throws
        // NullPointerException rather than being returned to the caller.
        return (LoadAvailableConfigUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideLoadAvailableConfigUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
