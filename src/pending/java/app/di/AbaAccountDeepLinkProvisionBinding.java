package app.di;

import app.data.PaymentMethodRepository;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.AbaAccountDeepLink;

public abstract class AbaAccountDeepLinkProvisionBinding implements e_2 {
  public static AbaAccountDeepLink provide(ProvidersModule instance, F_2 appScope,
      PaymentMethodRepository paymentMethodRepository, UserRepository userRepository) {
    // Needs PaymentMethodRepository and then UserRepository, unlike GetAbaPayTopUpDeeplink, which
    // takes only the former.
    return i_2.d(instance.provideAbaAccountDeepLink(appScope, paymentMethodRepository, userRepository));
  }
}
