/*
 * Builds a GetClutchEventListUseCase from a dispatcher and the concrete ClutchRepositoryImpl
 * through the given ProvidersModule.
 */
package app.di;

import app.zalnobex.GetClutchEventListUseCase;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetClutchEventListUseCaseFactory implements Factory {

    public static GetClutchEventListUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl) {
        // The module must be non-null because it is dereferenced directly. A null result throws
        // NullPointerException.
        return (GetClutchEventListUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetClutchEventListUseCase(coroutineDispatcher, clutchRepositoryImpl));
    }
}
