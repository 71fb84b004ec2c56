/*
 * Wires a BookingRepository from ten collaborators: a TadaApi, two repository implementations, a
 * local pay data source and six mappers. All ten go straight to
 * AppModule.Companion.providePaymentRepository, and the returned object is checked for null.
 */
package db;

import booking.BookingRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.BookingRepositoryImpl;
import app.data.RideRepositoryImpl2;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import app.mapper2.AvailableConfigMapper;
import app.mapper2.RideToDomainMapper;
import app.mapper2.BookingInfoMapper;
import app.mapper2.BookingModelMapper;
import app.mapper2.LocationInfoModelMapper;
import app.mapper2.PaymentMethodDomainMapper;
import payment.source.PayLocalDataSource;

public abstract class OverlayScope implements Factory {
  /**
   * Several parameter names do not echo their types: bookingResponseMapper is a
   * PaymentMethodDomainMapper, bookingDetailMapper a RideToDomainMapper, bookingOptionMapper a
   * LocationInfoModelMapper. The forwarded call is positional, so its argument order must match
   * providePaymentRepository's parameters.
   */
  public static BookingRepository provideBookingRepository(TadaApi tadaApi,
      RideRepositoryImpl2 rideRepository, PayLocalDataSource payLocalDataSource,
      BookingRepositoryImpl bookingRepositoryImpl, PaymentMethodDomainMapper bookingResponseMapper,
      AvailableConfigMapper availableConfigMapper, RideToDomainMapper bookingDetailMapper,
      LocationInfoModelMapper bookingOptionMapper, BookingInfoMapper bookingInfoMapper,
      BookingModelMapper bookingModelMapper) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.providePaymentRepository(tadaApi, rideRepository, payLocalDataSource, bookingRepositoryImpl, bookingResponseMapper, availableConfigMapper, bookingDetailMapper, bookingOptionMapper, bookingInfoMapper, bookingModelMapper));
  }
}
