/*
 * Builds a GetRegionalWalletUseCase from a dispatcher, the clutch repository and the ride
 * repository through the given ProvidersModule.
 */
package app.di;

import app.zalnobex.GetRegionalWalletUseCase;
import app.data.ClutchRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetRegionalWalletUseCaseFactory implements Factory {

    /**
     * The module must be non-null, and the repositories are passed in the order received.
     */
    public static GetRegionalWalletUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl, RideRepositoryImpl2 rideRepositoryImpl2) {
        // A null result from the module throws NullPointerException.
        return (GetRegionalWalletUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetRegionalWalletUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2));
    }
}
