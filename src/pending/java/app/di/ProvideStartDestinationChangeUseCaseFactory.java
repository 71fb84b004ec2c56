/*
 * Builds a StartDestinationChangeUseCase from a dispatcher and the ride repository through the
 * given ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.destination.StartDestinationChangeUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideStartDestinationChangeUseCaseFactory implements Factory {

    public static StartDestinationChangeUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The repository is forwarded unchecked. If the module returns null, NullPointerException
        // is thrown instead of a value being returned.
        return (StartDestinationChangeUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideStartDestinationChangeUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
