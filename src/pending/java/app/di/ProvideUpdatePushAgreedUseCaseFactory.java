/*
 * Builds an UpdatePushAgreedUseCase from a dispatcher and the app.data UserRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.account2.UpdatePushAgreedUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideUpdatePushAgreedUseCaseFactory implements Factory {

    public static UpdatePushAgreedUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        // No analytics tracker is passed here. A null result from the module throws
        // NullPointerException.
        return (UpdatePushAgreedUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideUpdatePushAgreedUseCase(coroutineDispatcher, userRepository));
    }
}
