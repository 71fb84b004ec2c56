package app.di;

import app.booking3.InitialBookingInfoUseCase;
import bookingdata.BookingRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import productdata.ProductRepository;

public abstract class InitialBookingInfoUseCaseProvisionBinding implements e_2 {
  public static InitialBookingInfoUseCase provide(ProvidersModule instance, F_2 appScope,
      ProductRepository productRepository, BookingRepository bookingRepository) {
    // The product repository comes before the booking repository; keep this order in step with
    // provideInitialBookingInfoUseCase.
    return i_2.d(instance.provideInitialBookingInfoUseCase(appScope, productRepository, bookingRepository));
  }
}
