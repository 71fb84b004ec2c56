/*
 * Builds a GetCancelReasonsUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.GetCancelReasonsUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetCancelReasonsUseCaseFactory implements Factory {

    public static GetCancelReasonsUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // No state is kept between calls. A null from the module throws NullPointerException
        // rather than reaching the caller.
        return (GetCancelReasonsUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetCancelReasonsUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
