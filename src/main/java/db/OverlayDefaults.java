/*
 * Returns a BookingInfoMapper from AppModule.Companion.provideBookingInfoDataToDomainMapper; a
 * null result throws NullPointerException rather than being passed on.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.BookingInfoMapper;

public abstract class OverlayDefaults implements Factory {
  public static BookingInfoMapper provideBookingInfoMapper(
      ) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideBookingInfoDataToDomainMapper());
  }
}
