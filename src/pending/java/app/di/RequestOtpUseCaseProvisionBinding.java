/*
 * Produces a RequestOtpUseCase by passing the dispatcher, a UserRepository and a
 * RideRepositoryImpl2 to ProvidersModule.provideRequestOtpUseCase.
 */
package app.di;

import app.account2.RequestOtpUseCase;
import app.data.RideRepositoryImpl2;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RequestOtpUseCaseProvisionBinding implements Factory {
  public static RequestOtpUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository, RideRepositoryImpl2 rideRepository) {
    // The user repository comes before the ride repository; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestOtpUseCase(appScope, userRepository, rideRepository));
  }
}
