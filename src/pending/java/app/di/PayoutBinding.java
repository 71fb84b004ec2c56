package app.di;

public abstract class PayoutBinding implements n8.e_2 {

    /**
     * Yields RemoveBookingUseCase, built by the module from the app scope and booking repository.
     */
    public static app.booking3.RemoveBookingUseCase getPayout(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.repository.BookingRepository bookingRepository) {
        app.booking3.RemoveBookingUseCase result =
                module.provideBookingUpdateUseCase(appScope, bookingRepository);
        return n8.i_2.d(result);
    }
}
