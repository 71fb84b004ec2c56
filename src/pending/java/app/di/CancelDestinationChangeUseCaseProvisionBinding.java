package app.di;

import app.data.RideRepositoryImpl2;
import app.destination.CancelDestinationChangeUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class CancelDestinationChangeUseCaseProvisionBinding implements e_2 {
  public static CancelDestinationChangeUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository) {
    // Same concrete ride repository as CalculateChangePriceUseCaseProvisionBinding; only the
    // module method differs.
    return i_2.d(instance.provideCancelDestinationChangeUseCase(appScope, rideRepository));
  }
}
