package app.di;

import app.pay.usecase.PaymentMethodNameUseCase;
import app.resource.ResourceHelper;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvidePaymentMethodNameUseCaseFactory implements e_2 {

    /**
     * Needs only resourceHelper besides the dispatcher. No repository is passed to the module
     * here.
     */
    public static PaymentMethodNameUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ResourceHelper resourceHelper) {
        return (PaymentMethodNameUseCase) i_2.d(providersModule.providePaymentMethodNameUseCase(coroutineDispatcher, resourceHelper));
    }
}
