package app.di;

import app.data.InboxRepository;
import app.data.PaymentMethodRepository;
import app.data.RideRepositoryImpl2;
import app.ride.idle.IdleContentUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.ride.LoadAvailableConfigUseCase;

/**
 * Shares its five dependencies and their order with IdleContentVN's binding, but calls
 * provideRideInboxPayUseCase, not provideRidePayInboxUseCase.
 */
public abstract class IdleContentUseCaseProvisionBinding implements e_2 {
  public static IdleContentUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository, InboxRepository inboxRepository,
      PaymentMethodRepository paymentMethodRepository,
      LoadAvailableConfigUseCase loadConfigUseCase,
      DefaultPaymentMethodUseCase fetchPaymentMethodUseCase) {
    // All five dependencies follow appScope in the order the module method declares them.
    return i_2.d(instance.provideRideInboxPayUseCase(appScope, rideRepository, inboxRepository, paymentMethodRepository, loadConfigUseCase, fetchPaymentMethodUseCase));
  }
}
