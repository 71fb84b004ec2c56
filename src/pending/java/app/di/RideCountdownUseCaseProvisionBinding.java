/*
 * Builds a RideCountdownUseCase from the dispatcher and an NtpTimeProvider by calling
 * ProvidersModule.provideRideCountdownUseCase.
 */
package app.di;

import app.data.NtpTimeProvider;
import app.ride.RideCountdownUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RideCountdownUseCaseProvisionBinding implements Factory {
  public static RideCountdownUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      NtpTimeProvider ntpTimeProvider) {
    // A null return from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRideCountdownUseCase(appScope, ntpTimeProvider));
  }
}
