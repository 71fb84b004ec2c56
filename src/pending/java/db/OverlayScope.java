package db;

import booking.BookingRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.BookingRepositoryImpl;
import data.RideRepositoryImpl;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import app.mapper2.AvailableConfigMapper;
import mapper.BookingDetailMapper;
import app.mapper2.BookingInfoMapper;
import app.mapper2.BookingModelMapper;
import mapper.BookingOptionMapper;
import mapper.BookingResponseMapper;
import paylocal.PayLocalDataSource;

public abstract class OverlayScope implements Factory {
  /**
   * Needs both BookingRepositoryImpl and RideRepositoryImpl plus six mappers, and each one must be
   * bound for this factory to be usable.
   */
  public static BookingRepository provideBookingRepository(TadaApi tadaApi,
      RideRepositoryImpl rideRepository, PayLocalDataSource payLocalDataSource,
      BookingRepositoryImpl bookingRepositoryImpl, BookingResponseMapper bookingResponseMapper,
      AvailableConfigMapper availableConfigMapper, BookingDetailMapper bookingDetailMapper,
      BookingOptionMapper bookingOptionMapper, BookingInfoMapper bookingInfoMapper,
      BookingModelMapper bookingModelMapper) {
    // Ten arguments go to the Companion provider in declared order; a null BookingRepository
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.providePaymentRepository(tadaApi, rideRepository, payLocalDataSource, bookingRepositoryImpl, bookingResponseMapper, availableConfigMapper, bookingDetailMapper, bookingOptionMapper, bookingInfoMapper, bookingModelMapper));
  }
}
