/*
 * Builds a GetRegionPaymentMethodsUseCase from a dispatcher, PayRepository and the ride repository
 * through the given ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.pay.usecase.GetRegionPaymentMethodsUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import pay.PayRepository;

public abstract class ProvideGetRegionPaymentMethodsUseCaseFactory implements Factory {

    /**
     * The use case built here is the same type that the PaymentMethodListUseCase2 factory takes as
     * one of its inputs.
     */
    public static GetRegionPaymentMethodsUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, PayRepository payRepository, RideRepositoryImpl2 rideRepositoryImpl2) {
        // A null result throws NullPointerException.
        return (GetRegionPaymentMethodsUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetRegionPaymentMethodsUseCase(coroutineDispatcher, payRepository, rideRepositoryImpl2));
    }
}
