package app.di;

public abstract class SettlementBinding implements n8.e_2 {

    /**
     * Yields RebookReservationUseCase from the module, given the app scope and ride repository.
     */
    public static app.ride.RebookReservationUseCase getSettlement(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.RebookReservationUseCase result = module.provideRebookReservationUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
