/*
 * Supplies a GetCardGatewayName built by ProvidersModule.provideGetCardGatewayName from the
 * dispatcher and a ResourceHelper.
 */
package app.di;

import app.pay.usecase.GetCardGatewayName;
import app.resource.ResourceHelper;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GetCardGatewayNameProvisionBinding implements Factory {
  public static GetCardGatewayName provide(ProvidersModule instance, CoroutineDispatcher appScope,
      ResourceHelper resourceHelper) {
    // No repository is used, only the resource helper; a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetCardGatewayName(appScope, resourceHelper));
  }
}
