package app.di;

import usecase2.RegisterDeviceUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import user.UserRepository;

public abstract class ProvideRegisterDeviceUseCaseFactory implements e_2 {

    /**
     * userRepository is user.UserRepository, the same type the delete-account factory takes.
     */
    public static RegisterDeviceUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository) {
        return (RegisterDeviceUseCase) i_2.d(providersModule.provideRegisterDeviceUseCase(coroutineDispatcher, userRepository));
    }
}
