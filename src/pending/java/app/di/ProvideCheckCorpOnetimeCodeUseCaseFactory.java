/*
 * Builds a CheckCorpOnetimeCodeUseCase from a dispatcher and the app.data UserRepository through
 * the given ProvidersModule.
 */
package app.di;

import app.evvito.CheckCorpOnetimeCodeUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCheckCorpOnetimeCodeUseCaseFactory implements Factory {

    public static CheckCorpOnetimeCodeUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        // The factory holds no state, so each call asks the module afresh. A null result throws
        // NullPointerException.
        return (CheckCorpOnetimeCodeUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCheckCorpOnetimeCodeUseCase(coroutineDispatcher, userRepository));
    }
}
