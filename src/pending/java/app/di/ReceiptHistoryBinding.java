package app.di;

public abstract class ReceiptHistoryBinding implements n8.e_2 {

    /**
     * Yields ConfirmDestinationChangeUseCase, built by the module from the app scope and ride
     * repository.
     */
    public static app.destination.ConfirmDestinationChangeUseCase getReceiptHistory(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.destination.ConfirmDestinationChangeUseCase result = module.provideRideDispatchUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
