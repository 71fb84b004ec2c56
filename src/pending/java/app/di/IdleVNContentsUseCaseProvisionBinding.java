/*
 * Creates an IdleVNContentsUseCase by passing the dispatcher, the ride, inbox and payment-method
 * repositories, a LoadAvailableConfigUseCase and a DefaultPaymentMethodUseCase to
 * ProvidersModule.provideRidePayInboxUseCase.
 */
package app.di;

import app.data.InboxRepository;
import app.data.PaymentMethodRepository;
import app.data.RideRepositoryImpl2;
import app.idle2.IdleVNContentsUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.ride.LoadAvailableConfigUseCase;

public abstract class IdleVNContentsUseCaseProvisionBinding implements Factory {
  public static IdleVNContentsUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository, InboxRepository inboxRepository,
      PaymentMethodRepository paymentMethodRepository,
      LoadAvailableConfigUseCase loadAvailableConfigUseCase,
      DefaultPaymentMethodUseCase fetchPaymentMethodUseCase) {
    // The inputs and their order match IdleContentUseCaseProvisionBinding, but the module method
    // and return type differ; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRidePayInboxUseCase(appScope, rideRepository, inboxRepository, paymentMethodRepository, loadAvailableConfigUseCase, fetchPaymentMethodUseCase));
  }
}
