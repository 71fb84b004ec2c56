package app.di;

public abstract class WalletBinding implements n8.e_2 {

    /**
     * Takes app.ride.repository.RideRepository, not the RideRepositoryImpl2 that most ride
     * bindings here use.
     */
    public static app.ride.usecase.RideRepositoryUseCase getWallet(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.ride.repository.RideRepository rideRepository) {
        app.ride.usecase.RideRepositoryUseCase result =
                module.provideRideRepositoryUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
