/*
 * Builds a GetReferralInfoUseCase from a dispatcher, the clutch repository and the ride repository
 * through the given ProvidersModule.
 */
package app.di;

import app.zalnobex.GetReferralInfoUseCase;
import app.data.ClutchRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetReferralInfoUseCaseFactory implements Factory {

    /**
     * This takes the same three inputs as the clutch event visibility and regional wallet
     * factories.
     */
    public static GetReferralInfoUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl, RideRepositoryImpl2 rideRepositoryImpl2) {
        // A null result throws NullPointerException.
        return (GetReferralInfoUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetReferralInfoUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2));
    }
}
