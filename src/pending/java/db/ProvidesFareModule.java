/*
 * Provides a BookingRequest built by provideBookingLocationUseCase on the caller's ProvidersModule
 * from a CoroutineScope, a BookingRepository and a LocationRepository; a null result surfaces as
 * NullPointerException.
 */
package db;

import booking.BookingRepository;
import app.booking3.BookingRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import location.LocationRepository;

public abstract class ProvidesFareModule implements Factory {
  public static BookingRequest provideBookingRequest(app.di.ProvidersModule $this, CoroutineScope scope,
      BookingRepository bookingRepository, LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideBookingLocationUseCase(scope, bookingRepository, locationRepository));
  }
}
