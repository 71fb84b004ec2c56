/*
 * Builds a PaymentMethodNameUseCase from a dispatcher and a ResourceHelper through the given
 * ProvidersModule.
 */
package app.di;

import app.pay.usecase.PaymentMethodNameUseCase;
import app.resource.ResourceHelper;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePaymentMethodNameUseCaseFactory implements Factory {

    public static PaymentMethodNameUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ResourceHelper resourceHelper) {
        // This has no repository dependency; only the helper is forwarded. A null result throws
        // NullPointerException.
        return (PaymentMethodNameUseCase) Preconditions.checkNotNullFromProvides(providersModule.providePaymentMethodNameUseCase(coroutineDispatcher, resourceHelper));
    }
}
