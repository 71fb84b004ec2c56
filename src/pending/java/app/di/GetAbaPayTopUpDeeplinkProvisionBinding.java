package app.di;

import app.data.PaymentMethodRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.GetAbaPayTopUpDeeplink;

public abstract class GetAbaPayTopUpDeeplinkProvisionBinding implements e_2 {
  public static GetAbaPayTopUpDeeplink provide(ProvidersModule instance, F_2 appScope,
      PaymentMethodRepository paymentMethodRepository) {
    // Needs only PaymentMethodRepository, whereas AbaAccountDeepLinkProvisionBinding also takes
    // UserRepository.
    return i_2.d(instance.provideGetAbaPayTopUpDeeplink(appScope, paymentMethodRepository));
  }
}
