/*
 * Builds a GetPaymentDetailUseCase via providePaymentDefaultUseCase on the caller's
 * ProvidersModule from a scope, a PaymentMethodRepository and a SetDefaultPaymentMethodUseCase. It
 * takes the same three inputs as the DeletePaymentMethod provider in ProvidesChatModule but calls
 * a different module method.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.PaymentMethodRepository;
import kotlinx.coroutines.CoroutineScope;
import app.pay.usecase.GetPaymentDetailUseCase;
import app.pay.usecase.SetDefaultPaymentMethodUseCase;

public abstract class ProvidesRouteModule implements Factory {
  public static GetPaymentDetailUseCase provideGetPaymentDetailUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, PaymentMethodRepository paymentMethodRepository,
      SetDefaultPaymentMethodUseCase setDefaultPaymentMethodUseCase) {
    return Preconditions.checkNotNullFromProvides($this.providePaymentDefaultUseCase(scope, paymentMethodRepository, setDefaultPaymentMethodUseCase));
  }
}
