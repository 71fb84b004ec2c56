/*
 * Builds a SetDefaultPaymentMethodUseCase from a dispatcher, PayRepository and a ResourceHelper
 * through the given ProvidersModule.
 */
package app.di;

import app.pay.usecase.SetDefaultPaymentMethodUseCase;
import app.resource.ResourceHelper;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import pay.PayRepository;

public abstract class ProvideSetDefaultPaymentMethodUseCaseFactory implements Factory {

    /**
     * This uses PayRepository, not PaymentMethodRepository, and forwards both inputs unchecked.
     */
    public static SetDefaultPaymentMethodUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PayRepository payRepository, ResourceHelper resourceHelper) {
        // A null result throws NullPointerException.
        return (SetDefaultPaymentMethodUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideSetDefaultPaymentMethodUseCase(coroutineDispatcher, payRepository, resourceHelper));
    }
}
