/*
 * Builds a VisibilityUseCase from a dispatcher and the app.data UserRepository through the given
 * ProvidersModule.
 */
package app.di;

import app.channel.VisibilityUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideVisibilityUseCaseFactory implements Factory {

    public static VisibilityUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        // The module must be non-null because it is called directly. A null result throws
        // NullPointerException.
        return (VisibilityUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideVisibilityUseCase(coroutineDispatcher, userRepository));
    }
}
