package app.di;

public abstract class TransferStatusBinding implements n8.e_2 {

    /**
     * Yields UpdateRiderRateUseCase from the module, using the app scope and ride repository.
     */
    public static app.delivery.UpdateRiderRateUseCase getTransferStatus(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.delivery.UpdateRiderRateUseCase result = module.provideRideTripUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
