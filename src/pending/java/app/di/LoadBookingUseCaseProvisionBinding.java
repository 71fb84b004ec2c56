package app.di;

import app.booking3.LoadBookingUseCase;
import bookingdata.BookingRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class LoadBookingUseCaseProvisionBinding implements e_2 {
  public static LoadBookingUseCase provide(ProvidersModule instance, F_2 appScope,
      BookingRepository bookingRepository) {
    // Takes bookingdata.BookingRepository, not the app.data.BookingRepositoryImpl from
    // DataStoreProvisionBinding.
    return i_2.d(instance.provideLoadBookingUseCase(appScope, bookingRepository));
  }
}
