package app.di;

import app.pay.usecase.GetCardGatewayName;
import app.resource.ResourceHelper;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class GetCardGatewayNameProvisionBinding implements e_2 {
  public static GetCardGatewayName provide(ProvidersModule instance, F_2 appScope,
      ResourceHelper resourceHelper) {
    // Depends only on ResourceHelper beside appScope; no payment repository is passed.
    return i_2.d(instance.provideGetCardGatewayName(appScope, resourceHelper));
  }
}
