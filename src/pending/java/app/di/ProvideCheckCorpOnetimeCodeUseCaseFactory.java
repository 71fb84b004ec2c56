package app.di;

import app.evvito.CheckCorpOnetimeCodeUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCheckCorpOnetimeCodeUseCaseFactory implements e_2 {

    /**
     * Uses app.data.UserRepository. The dispatcher and repository are passed to the module in that
     * order.
     */
    public static CheckCorpOnetimeCodeUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (CheckCorpOnetimeCodeUseCase) i_2.d(providersModule.provideCheckCorpOnetimeCodeUseCase(coroutineDispatcher, userRepository));
    }
}
