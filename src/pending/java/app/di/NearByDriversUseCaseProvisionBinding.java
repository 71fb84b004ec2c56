package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.ride.NearByDriversUseCase;

public abstract class NearByDriversUseCaseProvisionBinding implements e_2 {
  public static NearByDriversUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 repository) {
    // Only RideRepositoryImpl2 is forwarded beside appScope to provideNearByDriversUseCase.
    return i_2.d(instance.provideNearByDriversUseCase(appScope, repository));
  }
}
