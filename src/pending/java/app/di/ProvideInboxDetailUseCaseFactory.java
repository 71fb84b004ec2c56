package app.di;

import app.data.InboxRepository;
import inbox.usecase.InboxDetailUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideInboxDetailUseCaseFactory implements e_2 {

    /**
     * No cached instance is kept here. Each call goes back to the module method.
     */
    public static InboxDetailUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, InboxRepository inboxRepository) {
        return (InboxDetailUseCase) i_2.d(providersModule.provideInboxDetailUseCase(coroutineDispatcher, inboxRepository));
    }
}
