/*
 * Supplies a DispatchPhaseUseCase, which provideRideUseCase builds from the dispatcher and
 * RideRepositoryImpl2.
 */
package app.di;

public abstract class MobileWalletBinding implements dagger.internal.Factory {

    public static app.ride.DispatchPhaseUseCase getMobileWallet(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.DispatchPhaseUseCase result = module.provideRideUseCase(appScope, rideRepository);
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
