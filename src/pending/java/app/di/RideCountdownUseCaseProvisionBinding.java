package app.di;

import app.data.NtpTimeProvider;
import app.ride.RideCountdownUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class RideCountdownUseCaseProvisionBinding implements e_2 {
  public static RideCountdownUseCase provide(ProvidersModule instance, F_2 appScope,
      NtpTimeProvider ntpTimeProvider) {
    // Takes NtpTimeProvider rather than TimeRepository; the two are separate types here.
    return i_2.d(instance.provideRideCountdownUseCase(appScope, ntpTimeProvider));
  }
}
