package app.di;

import app.account2.UpdatePushAgreedUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideUpdatePushAgreedUseCaseFactory implements e_2 {

    /**
     * Unlike the email-agreed factory, no analytics tracker is passed. Only userRepository and the
     * dispatcher go through.
     */
    public static UpdatePushAgreedUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (UpdatePushAgreedUseCase) i_2.d(providersModule.provideUpdatePushAgreedUseCase(coroutineDispatcher, userRepository));
    }
}
