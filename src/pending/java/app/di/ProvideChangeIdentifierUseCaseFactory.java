/*
 * Builds a ChangeIdentifierUseCase from a dispatcher and the app.data UserRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.account2.ChangeIdentifierUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideChangeIdentifierUseCaseFactory implements Factory {

    public static ChangeIdentifierUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        // Nothing is cached here, so each call asks the module again. A null result throws
        // NullPointerException.
        return (ChangeIdentifierUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideChangeIdentifierUseCase(coroutineDispatcher, userRepository));
    }
}
