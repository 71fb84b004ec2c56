/*
 * Builds a CardMenuUseCase from a dispatcher and the ride repository through the given
 * ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.pay.usecase.CardMenuUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCardMenuUseCaseFactory implements Factory {

    public static CardMenuUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // Arguments are forwarded unchecked. If the module yields null, NullPointerException is
        // thrown.
        return (CardMenuUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCardMenuUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
