/*
 * Builds a DeleteAccountUseCase from a dispatcher and a UserRepository through the given
 * ProvidersModule.
 */
package app.di;

import usecase2.DeleteAccountUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import user.UserRepository;

public abstract class ProvideDeleteAccountUseCaseFactory implements Factory {

    /**
     * This UserRepository comes from the user package, not app.data. A null result throws
     * NullPointerException.
     */
    public static DeleteAccountUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository) {
        return (DeleteAccountUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideDeleteAccountUseCase(coroutineDispatcher, userRepository));
    }
}
