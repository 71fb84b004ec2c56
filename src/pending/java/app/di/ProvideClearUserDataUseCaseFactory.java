package app.di;

import app.account2.ClearUserDataUseCase;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideClearUserDataUseCaseFactory implements e_2 {

    /**
     * Uses app.data.UserRepository, unlike the delete-account factory, which takes
     * user.UserRepository.
     */
    public static ClearUserDataUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (ClearUserDataUseCase) i_2.d(providersModule.provideClearUserDataUseCase(coroutineDispatcher, userRepository));
    }
}
