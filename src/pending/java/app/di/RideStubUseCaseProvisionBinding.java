package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.ride.RideStubUseCase;

public abstract class RideStubUseCaseProvisionBinding implements e_2 {
  public static RideStubUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 repository) {
    // Depends on the concrete RideRepositoryImpl2 rather than on the rideapi.RideRepository type.
    return i_2.d(instance.provideRideStubUseCase(appScope, repository));
  }
}
