/*
 * Supplies a SaveBookingUseCase, which provideBookingUseCase builds from the dispatcher and
 * BookingRepository.
 */
package app.di;

public abstract class ExchangeRateBinding implements dagger.internal.Factory {

    public static app.booking3.SaveBookingUseCase getExchangeRate(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.repository.BookingRepository bookingRepository) {
        app.booking3.SaveBookingUseCase result =
                module.provideBookingUseCase(appScope, bookingRepository);
        // A null result throws NullPointerException and never reaches the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
