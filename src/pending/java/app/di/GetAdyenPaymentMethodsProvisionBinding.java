package app.di;

import app.data.PaymentMethodRepository;
import app.data.RideRepositoryImpl2;
import app.pay.usecase.GetAdyenPaymentMethods;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class GetAdyenPaymentMethodsProvisionBinding implements e_2 {
  public static GetAdyenPaymentMethods provide(ProvidersModule instance, F_2 appScope,
      PaymentMethodRepository paymentMethodRepository, RideRepositoryImpl2 rideRepository) {
    // Needs the ride repository as well as the payment-method repository, in the order payment
    // first, ride second.
    return i_2.d(instance.provideGetAdyenPaymentMethods(appScope, paymentMethodRepository, rideRepository));
  }
}
