/*
 * Builds a CheckClutchConnectedUseCase from a dispatcher and the concrete ClutchRepositoryImpl
 * through the given ProvidersModule.
 */
package app.di;

import app.zalnobex.CheckClutchConnectedUseCase;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCheckClutchConnectedUseCaseFactory implements Factory {

    public static CheckClutchConnectedUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl) {
        // The repository is passed through unchecked. A null from the module throws
        // NullPointerException instead of being returned.
        return (CheckClutchConnectedUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCheckClutchConnectedUseCase(coroutineDispatcher, clutchRepositoryImpl));
    }
}
