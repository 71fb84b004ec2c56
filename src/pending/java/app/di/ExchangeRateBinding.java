package app.di;

public abstract class ExchangeRateBinding implements n8.e_2 {

    /**
     * Yields SaveBookingUseCase, built by the module from the app scope and booking repository.
     */
    public static app.booking3.SaveBookingUseCase getExchangeRate(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.repository.BookingRepository bookingRepository) {
        app.booking3.SaveBookingUseCase result =
                module.provideBookingUseCase(appScope, bookingRepository);
        return n8.i_2.d(result);
    }
}
