package app.di;

import app.account2.RequestOtpUseCase;
import app.data.RideRepositoryImpl2;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class RequestOtpUseCaseProvisionBinding implements e_2 {
  public static RequestOtpUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository, RideRepositoryImpl2 rideRepository) {
    // Takes the ride repository as well as the user repository, in the order user first, then
    // ride.
    return i_2.d(instance.provideRequestOtpUseCase(appScope, userRepository, rideRepository));
  }
}
