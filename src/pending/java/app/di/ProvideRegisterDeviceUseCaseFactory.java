/*
 * Builds a RegisterDeviceUseCase from a dispatcher and a UserRepository through the given
 * ProvidersModule.
 */
package app.di;

import usecase2.RegisterDeviceUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import user.UserRepository;

public abstract class ProvideRegisterDeviceUseCaseFactory implements Factory {

    /**
     * This UserRepository comes from the user package, as in the delete-account factory. A null
     * result throws NullPointerException.
     */
    public static RegisterDeviceUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        return (RegisterDeviceUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideRegisterDeviceUseCase(coroutineDispatcher, userRepository));
    }
}
