/*
 * Builds a GetProxyPhoneUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.channel.GetProxyPhoneUseCase;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetProxyPhoneUseCaseFactory implements Factory {

    public static GetProxyPhoneUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // The arguments are forwarded unchecked. If the module returns null, NullPointerException
        // is thrown instead of a value.
        return (GetProxyPhoneUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetProxyPhoneUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
