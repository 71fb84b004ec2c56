package app.di;

public abstract class MobileWalletBinding implements n8.e_2 {

    /**
     * Yields DispatchPhaseUseCase, built by the module from the app scope and ride repository.
     */
    public static app.ride.DispatchPhaseUseCase getMobileWallet(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.DispatchPhaseUseCase result = module.provideRideUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
