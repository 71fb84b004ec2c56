/*
 * Produces a GetLegitRateInfoUseCase from the dispatcher and a RateRepositoryImpl through
 * ProvidersModule.provideLegitRateInfoUseCase.
 */
package app.di;

import app.data.RateRepositoryImpl;
import io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LegitRateInfoProvisionBinding implements Factory {
  public static GetLegitRateInfoUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RateRepositoryImpl repository) {
    // The binding's name differs from the type it returns, GetLegitRateInfoUseCase; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLegitRateInfoUseCase(appScope, repository));
  }
}
