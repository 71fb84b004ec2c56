/*
 * Produces an AbaAccountDeepLink by calling provideAbaAccountDeepLink on a supplied
 * ProvidersModule, passing the CoroutineDispatcher, a PaymentMethodRepository and a
 * UserRepository.
 */
package app.di;

import app.data.PaymentMethodRepository;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.AbaAccountDeepLink;

public abstract class AbaAccountDeepLinkProvisionBinding implements Factory {
  public static AbaAccountDeepLink provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PaymentMethodRepository paymentMethodRepository, UserRepository userRepository) {
    // The call is made on the module instance rather than a companion, so instance must be
    // non-null; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAbaAccountDeepLink(appScope, paymentMethodRepository, userRepository));
  }
}
