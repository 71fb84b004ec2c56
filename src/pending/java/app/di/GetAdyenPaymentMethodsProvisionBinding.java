/*
 * Builds a GetAdyenPaymentMethods from the dispatcher, a PaymentMethodRepository and a
 * RideRepositoryImpl2 through ProvidersModule.provideGetAdyenPaymentMethods.
 */
package app.di;

import app.data.PaymentMethodRepository;
import app.data.RideRepositoryImpl2;
import app.pay.usecase.GetAdyenPaymentMethods;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GetAdyenPaymentMethodsProvisionBinding implements Factory {
  public static GetAdyenPaymentMethods provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PaymentMethodRepository paymentMethodRepository, RideRepositoryImpl2 rideRepository) {
    // The payment repository comes before the ride repository in the call; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAdyenPaymentMethods(appScope, paymentMethodRepository, rideRepository));
  }
}
