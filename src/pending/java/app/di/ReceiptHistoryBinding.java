/*
 * Supplies a ConfirmDestinationChangeUseCase; the module method that makes it from the dispatcher
 * and RideRepositoryImpl2 is provideRideDispatchUseCase.
 */
package app.di;

public abstract class ReceiptHistoryBinding implements dagger.internal.Factory {

    public static app.destination.ConfirmDestinationChangeUseCase getReceiptHistory(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.destination.ConfirmDestinationChangeUseCase result = module.provideRideDispatchUseCase(appScope, rideRepository);
        // Rejects a null result with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
