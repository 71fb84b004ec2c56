package app.di;

import app.data.RateRepositoryImpl;
import io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class LegitRateInfoProvisionBinding implements e_2 {
  public static GetLegitRateInfoUseCase provide(ProvidersModule instance, F_2 appScope,
      RateRepositoryImpl repository) {
    // Yields GetLegitRateInfoUseCase from provideLegitRateInfoUseCase, backed by the concrete
    // RateRepositoryImpl.
    return i_2.d(instance.provideLegitRateInfoUseCase(appScope, repository));
  }
}
