package app.di;

public abstract class RefundStatusBinding implements n8.e_2 {

    /**
     * Yields UpdateRideUseCase, built by the module from the app scope and ride repository.
     */
    public static app.ride.UpdateRideUseCase getRefundStatus(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.UpdateRideUseCase result = module.provideRideVehicleUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
