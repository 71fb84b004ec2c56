/*
 * Builds a GetClaimableAmountUseCase from a dispatcher and the concrete ClutchRepositoryImpl
 * through the given ProvidersModule.
 */
package app.di;

import app.zalnobex.GetClaimableAmountUseCase;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetClaimableAmountUseCaseFactory implements Factory {

    public static GetClaimableAmountUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl) {
        // The repository is forwarded unchecked. A null result from the module throws
        // NullPointerException.
        return (GetClaimableAmountUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetClaimableAmountUseCase(coroutineDispatcher, clutchRepositoryImpl));
    }
}
