package app.di;

import usecase2.DeleteAccountUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import user.UserRepository;

public abstract class ProvideDeleteAccountUseCaseFactory implements e_2 {

    /**
     * userRepository here is user.UserRepository, not the app.data type used by other factories.
     */
    public static DeleteAccountUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (DeleteAccountUseCase) i_2.d(providersModule.provideDeleteAccountUseCase(coroutineDispatcher, userRepository));
    }
}
