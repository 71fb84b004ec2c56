/*
 * Supplies a RemoveBookingUseCase, built by provideBookingUpdateUseCase from the dispatcher and
 * BookingRepository.
 */
package app.di;

public abstract class PayoutBinding implements dagger.internal.Factory {

    public static app.booking3.RemoveBookingUseCase getPayout(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.repository.BookingRepository bookingRepository) {
        app.booking3.RemoveBookingUseCase result =
                module.provideBookingUpdateUseCase(appScope, bookingRepository);
        // A null from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
