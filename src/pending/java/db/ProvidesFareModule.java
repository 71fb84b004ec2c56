package db;

import booking.BookingRepository;
import app.booking3.BookingRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.F_2;
import location.LocationRepository;

public abstract class ProvidesFareModule implements Factory {
  public static BookingRequest provideBookingRequest(RemoteDataSource $this, F_2 scope,
      BookingRepository bookingRepository, LocationRepository locationRepository) {
    // BookingRequest is built by provideBookingLocationUseCase from both repositories; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides($this.provideBookingLocationUseCase(scope, bookingRepository, locationRepository));
  }
}
