package app.di;

import app.preferences.PreferenceStorage;
import app.ride.ReservationRideStatusPopupUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ReservationRideStatusPopupUseCaseProvisionBinding implements e_2 {
  public static ReservationRideStatusPopupUseCase provide(ProvidersModule instance, F_2 appScope,
      PreferenceStorage preferenceStorage) {
    // Like SaveRideStatusUseCaseProvisionBinding, this needs only PreferenceStorage, but a
    // separate module method builds it.
    return i_2.d(instance.provideReservationRideStatusPopupUseCase(appScope, preferenceStorage));
  }
}
