package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.CheckCardTypeUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCheckCardTypeUseCaseFactory implements e_2 {

    /**
     * The result is cast to CheckCardTypeUseCase. A different returned type throws
     * ClassCastException at this point.
     */
    public static CheckCardTypeUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PaymentMethodRepository paymentMethodRepository) {
        return (CheckCardTypeUseCase) i_2.d(providersModule.provideCheckCardTypeUseCase(coroutineDispatcher, paymentMethodRepository));
    }
}
