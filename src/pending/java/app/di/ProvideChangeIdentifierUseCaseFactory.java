package app.di;

import app.account2.ChangeIdentifierUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideChangeIdentifierUseCaseFactory implements e_2 {

    /**
     * Each call invokes the module method again. This factory keeps no cached instance.
     */
    public static ChangeIdentifierUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (ChangeIdentifierUseCase) i_2.d(providersModule.provideChangeIdentifierUseCase(coroutineDispatcher, userRepository));
    }
}
