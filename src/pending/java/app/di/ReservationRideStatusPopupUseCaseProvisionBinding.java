/*
 * Creates a ReservationRideStatusPopupUseCase from the dispatcher and PreferenceStorage alone,
 * through ProvidersModule.provideReservationRideStatusPopupUseCase.
 */
package app.di;

import app.preferences.PreferenceStorage;
import app.ride.ReservationRideStatusPopupUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReservationRideStatusPopupUseCaseProvisionBinding implements Factory {
  public static ReservationRideStatusPopupUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PreferenceStorage preferenceStorage) {
    // No repository is passed in, only the storage; a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationRideStatusPopupUseCase(appScope, preferenceStorage));
  }
}
