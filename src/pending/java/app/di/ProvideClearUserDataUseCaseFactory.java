/*
 * Builds a ClearUserDataUseCase from a dispatcher and the app.data UserRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.account2.ClearUserDataUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideClearUserDataUseCaseFactory implements Factory {

    public static ClearUserDataUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        // The module must be non-null because it is called directly. A null result throws
        // NullPointerException.
        return (ClearUserDataUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideClearUserDataUseCase(coroutineDispatcher, userRepository));
    }
}
