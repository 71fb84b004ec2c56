/*
 * Builds a PaymentMethodListUseCase by handing the given ProvidersModule a dispatcher, a fetcher,
 * a ResourceHelper, a repository and two use cases.
 */
package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.pay.usecase.FetchPayRepositoryData;
import app.pay.usecase.PaymentMethodListUseCase;
import app.resource.ResourceHelper;
import corporate.card.CalviRiaUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidePaymentMethodListUseCaseFactory implements Factory {

    /**
     * Here FetchPayRepositoryData and ResourceHelper come before PaymentMethodRepository, the
     * reverse of the UseCase2 factory, and no region-method use case is taken.
     */
    public static PaymentMethodListUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, FetchPayRepositoryData fetchPayRepositoryData, ResourceHelper resourceHelper, PaymentMethodRepository paymentMethodRepository, DefaultPaymentMethodUseCase defaultPaymentMethodUseCase, CalviRiaUseCase calviRiaUseCase) {
        // A null result throws NullPointerException and never reaches the caller.
        return (PaymentMethodListUseCase) Preconditions.checkNotNullFromProvides(providersModule.providePaymentMethodListUseCase(coroutineDispatcher, fetchPayRepositoryData, resourceHelper, paymentMethodRepository, defaultPaymentMethodUseCase, calviRiaUseCase));
    }
}
