package app.di;

import app.data.InboxRepository;
import app.data.PaymentMethodRepository;
import app.data.RideRepositoryImpl2;
import app.idle2.IdleVNContentsUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.ride.LoadAvailableConfigUseCase;

/**
 * Same five dependencies, in the same order, as IdleContentUseCaseProvisionBinding, but built by
 * provideRidePayInboxUseCase; the two module methods are distinct.
 */
public abstract class IdleVNContentsUseCaseProvisionBinding implements e_2 {
  public static IdleVNContentsUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository, InboxRepository inboxRepository,
      PaymentMethodRepository paymentMethodRepository,
      LoadAvailableConfigUseCase loadAvailableConfigUseCase,
      DefaultPaymentMethodUseCase fetchPaymentMethodUseCase) {
    return i_2.d(instance.provideRidePayInboxUseCase(appScope, rideRepository, inboxRepository, paymentMethodRepository, loadAvailableConfigUseCase, fetchPaymentMethodUseCase));
  }
}
