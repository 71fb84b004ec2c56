package app.di;

import app.data.RideRepositoryImpl2;
import app.destination.CalculateChangePriceUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class CalculateChangePriceUseCaseProvisionBinding implements e_2 {
  public static CalculateChangePriceUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository) {
    // Uses the concrete RideRepositoryImpl2, the same as
    // CancelDestinationChangeUseCaseProvisionBinding.
    return i_2.d(instance.provideCalculateChangePriceUseCase(appScope, rideRepository));
  }
}
