/*
 * Builds a FetchPayRepositoryData from the dispatcher and a PaymentMethodRepository through
 * ProvidersModule.providePayOnlyUseCase.
 */
package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.FetchPayRepositoryData;

public abstract class FetchPayRepositoryDataProvisionBinding implements Factory {
  public static FetchPayRepositoryData provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PaymentMethodRepository paymentMethodRepository) {
    // The module method's name does not match the returned type, so look for
    // providePayOnlyUseCase; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePayOnlyUseCase(appScope, paymentMethodRepository));
  }
}
