/*
 * Builds a CheckCardTypeUseCase from a dispatcher and the PaymentMethodRepository through the
 * given ProvidersModule.
 */
package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.CheckCardTypeUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCheckCardTypeUseCaseFactory implements Factory {

    public static CheckCardTypeUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PaymentMethodRepository paymentMethodRepository) {
        // The module is dereferenced directly, so a null module fails at once. A null result
        // throws NullPointerException.
        return (CheckCardTypeUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCheckCardTypeUseCase(coroutineDispatcher, paymentMethodRepository));
    }
}
