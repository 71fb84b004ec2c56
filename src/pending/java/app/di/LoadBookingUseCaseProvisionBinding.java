/*
 * Builds a LoadBookingUseCase from the dispatcher and a bookingdata.BookingRepository by calling
 * ProvidersModule.provideLoadBookingUseCase.
 */
package app.di;

import app.booking3.LoadBookingUseCase;
import bookingdata.BookingRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoadBookingUseCaseProvisionBinding implements Factory {
  public static LoadBookingUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      BookingRepository bookingRepository) {
    // A null return is rejected with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadBookingUseCase(appScope, bookingRepository));
  }
}
