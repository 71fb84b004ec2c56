/*
 * Produces a GetAbaPayTopUpDeeplink from the dispatcher and a PaymentMethodRepository by calling
 * ProvidersModule.provideGetAbaPayTopUpDeeplink.
 */
package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.GetAbaPayTopUpDeeplink;

public abstract class GetAbaPayTopUpDeeplinkProvisionBinding implements Factory {
  public static GetAbaPayTopUpDeeplink provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PaymentMethodRepository paymentMethodRepository) {
    // This needs only the payment repository, while AbaAccountDeepLinkProvisionBinding also takes
    // a UserRepository; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAbaPayTopUpDeeplink(appScope, paymentMethodRepository));
  }
}
