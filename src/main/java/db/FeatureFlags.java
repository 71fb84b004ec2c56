/*
 * Hands out a BookingModelMapper obtained from
 * AppModule.Companion.provideBookingInfoDomainToDataMapper, throwing NullPointerException if that
 * call yields null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.BookingModelMapper;

public abstract class FeatureFlags implements Factory {
  public static BookingModelMapper provideBookingModelMapper() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideBookingInfoDomainToDataMapper());
  }
}
