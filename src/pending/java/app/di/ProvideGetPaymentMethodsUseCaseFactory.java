/*
 * Builds a GetPaymentMethodsUseCase by handing the given ProvidersModule a dispatcher, two payment
 * repositories, a ResourceHelper and PreferenceStorage.
 */
package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.GetPaymentMethodsUseCase;
import app.preferences.PreferenceStorage;
import app.resource.ResourceHelper;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import pay.PayRepository;

public abstract class ProvideGetPaymentMethodsUseCaseFactory implements Factory {

    /**
     * PaymentMethodRepository and PayRepository are separate types from different packages, and
     * both are needed. Arguments go to the module in the order received.
     */
    public static GetPaymentMethodsUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PaymentMethodRepository paymentMethodRepository, PayRepository payRepository, ResourceHelper resourceHelper, PreferenceStorage preferenceStorage) {
        // A null result throws NullPointerException.
        return (GetPaymentMethodsUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetPaymentMethodsUseCase(coroutineDispatcher, paymentMethodRepository, payRepository, resourceHelper, preferenceStorage));
    }
}
