package app.di;

import app.pay.usecase.SetDefaultPaymentMethodUseCase;
import app.resource.ResourceHelper;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import pay.PayRepository;

public abstract class ProvideSetDefaultPaymentMethodUseCaseFactory implements e_2 {

    /**
     * Uses payRepository from the pay package, not PaymentMethodRepository. Putting payRepository
     * before resourceHelper matches the module call.
     */
    public static SetDefaultPaymentMethodUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PayRepository payRepository, ResourceHelper resourceHelper) {
        return (SetDefaultPaymentMethodUseCase) i_2.d(providersModule.provideSetDefaultPaymentMethodUseCase(coroutineDispatcher, payRepository, resourceHelper));
    }
}
