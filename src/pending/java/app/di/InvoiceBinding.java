/*
 * Supplies a CheckBookingUseCase built by provideCheckBookingUseCase from the dispatcher and
 * BookingRepository.
 */
package app.di;

public abstract class InvoiceBinding implements dagger.internal.Factory {

    public static app.booking3.CheckBookingUseCase getInvoice(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.repository.BookingRepository bookingRepository) {
        app.booking3.CheckBookingUseCase result =
                module.provideCheckBookingUseCase(appScope, bookingRepository);
        // A null from the module throws NullPointerException; otherwise the same object is
        // returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
