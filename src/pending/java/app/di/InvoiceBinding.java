package app.di;

public abstract class InvoiceBinding implements n8.e_2 {

    /**
     * Yields CheckBookingUseCase, which the module builds from the app scope and booking
     * repository.
     */
    public static app.booking3.CheckBookingUseCase getInvoice(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.repository.BookingRepository bookingRepository) {
        app.booking3.CheckBookingUseCase result =
                module.provideCheckBookingUseCase(appScope, bookingRepository);
        return n8.i_2.d(result);
    }
}
