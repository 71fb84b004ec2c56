/*
 * Supplies an InitialBookingInfoUseCase by passing the dispatcher, a productdata.ProductRepository
 * and a bookingdata.BookingRepository to ProvidersModule.provideInitialBookingInfoUseCase.
 */
package app.di;

import app.booking3.InitialBookingInfoUseCase;
import bookingdata.BookingRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import productdata.ProductRepository;

public abstract class InitialBookingInfoUseCaseProvisionBinding implements Factory {
  public static InitialBookingInfoUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      ProductRepository productRepository, BookingRepository bookingRepository) {
    // The product repository comes before the booking repository in the call; null results throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInitialBookingInfoUseCase(appScope, productRepository, bookingRepository));
  }
}
