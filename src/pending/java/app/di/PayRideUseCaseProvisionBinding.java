package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.pay.usecase.PayRideUseCase;

public abstract class PayRideUseCaseProvisionBinding implements e_2 {
  public static PayRideUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository) {
    // Needs only the ride repository beside appScope; the module instance does the construction.
    return i_2.d(instance.providePayRideUseCase(appScope, rideRepository));
  }
}
