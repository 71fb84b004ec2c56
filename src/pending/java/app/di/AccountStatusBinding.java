package app.di;

public abstract class AccountStatusBinding implements n8.e_2 {

    /**
     * Yields RideDispatchPhaseUseCase, built by the module from the app scope and ride repository.
     */
    public static app.ride.RideDispatchPhaseUseCase getAccountStatus(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.RideDispatchPhaseUseCase result = module.provideRideDispatchPhaseUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
