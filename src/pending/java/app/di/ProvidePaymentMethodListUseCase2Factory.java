/*
 * Builds a PaymentMethodListUseCase2 by handing the given ProvidersModule seven inputs: a
 * dispatcher, repository, fetcher, ResourceHelper, region-method use case, default-method use case
 * and CalviRiaUseCase.
 */
package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.pay.usecase.FetchPayRepositoryData;
import app.pay.usecase.GetRegionPaymentMethodsUseCase;
import app.pay.usecase.PaymentMethodListUseCase2;
import app.resource.ResourceHelper;
import corporate.card.CalviRiaUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePaymentMethodListUseCase2Factory implements Factory {

    /**
     * Unlike the PaymentMethodListUseCase factory, this one takes GetRegionPaymentMethodsUseCase,
     * and it places PaymentMethodRepository before FetchPayRepositoryData. The order must match
     * the module method's signature.
     */
    public static PaymentMethodListUseCase2 provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PaymentMethodRepository paymentMethodRepository, FetchPayRepositoryData fetchPayRepositoryData, ResourceHelper resourceHelper, GetRegionPaymentMethodsUseCase getRegionPaymentMethodsUseCase, DefaultPaymentMethodUseCase defaultPaymentMethodUseCase, CalviRiaUseCase calviRiaUseCase) {
        // Every argument is forwarded unchecked, and only the result is null-checked. A null
        // result throws NullPointerException.
        return (PaymentMethodListUseCase2) Preconditions.checkNotNullFromProvides(providersModule.providePaymentMethodListUseCase2(coroutineDispatcher, paymentMethodRepository, fetchPayRepositoryData, resourceHelper, getRegionPaymentMethodsUseCase, defaultPaymentMethodUseCase, calviRiaUseCase));
    }
}
