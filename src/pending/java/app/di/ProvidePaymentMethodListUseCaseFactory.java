package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.pay.usecase.FetchPayRepositoryData;
import app.pay.usecase.PaymentMethodListUseCase;
import app.resource.ResourceHelper;
import corporate.card.CalviRiaUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvidePaymentMethodListUseCaseFactory implements e_2 {

    /**
     * Argument order is fetchPayRepositoryData, resourceHelper, then paymentMethodRepository. In
     * the UseCase2 factory paymentMethodRepository comes first, so the two call lists are not
     * interchangeable.
     */
    public static PaymentMethodListUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, FetchPayRepositoryData fetchPayRepositoryData, ResourceHelper resourceHelper, PaymentMethodRepository paymentMethodRepository, DefaultPaymentMethodUseCase defaultPaymentMethodUseCase, CalviRiaUseCase calviRiaUseCase) {
        return (PaymentMethodListUseCase) i_2.d(providersModule.providePaymentMethodListUseCase(coroutineDispatcher, fetchPayRepositoryData, resourceHelper, paymentMethodRepository, defaultPaymentMethodUseCase, calviRiaUseCase));
    }
}
