/*
 * Builds an InboxDetailUseCase from a dispatcher and an InboxRepository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.InboxRepository;
import inbox.usecase.InboxDetailUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideInboxDetailUseCaseFactory implements Factory {

    public static InboxDetailUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, InboxRepository inboxRepository) {
        // Nothing is cached, so each call asks the module again. A null result throws
        // NullPointerException.
        return (InboxDetailUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideInboxDetailUseCase(coroutineDispatcher, inboxRepository));
    }
}
