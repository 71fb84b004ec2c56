/*
 * Builds an IdleContentUseCase from the dispatcher and five collaborators (a RideRepositoryImpl2,
 * an InboxRepository, a PaymentMethodRepository, a LoadAvailableConfigUseCase and a
 * DefaultPaymentMethodUseCase) by calling ProvidersModule.provideRideInboxPayUseCase.
 */
package app.di;

import app.data.InboxRepository;
import app.data.PaymentMethodRepository;
import app.data.RideRepositoryImpl2;
import app.ride.idle.IdleContentUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.DefaultPaymentMethodUseCase;
import app.ride.LoadAvailableConfigUseCase;

public abstract class IdleContentUseCaseProvisionBinding implements Factory {
  public static IdleContentUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository, InboxRepository inboxRepository,
      PaymentMethodRepository paymentMethodRepository,
      LoadAvailableConfigUseCase loadConfigUseCase,
      DefaultPaymentMethodUseCase fetchPaymentMethodUseCase) {
    // IdleVNContentsUseCaseProvisionBinding takes the same inputs but calls
    // provideRideInboxPayUseCase's sibling provideRidePayInboxUseCase, so keep the two names
    // apart; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRideInboxPayUseCase(appScope, rideRepository, inboxRepository, paymentMethodRepository, loadConfigUseCase, fetchPaymentMethodUseCase));
  }
}
