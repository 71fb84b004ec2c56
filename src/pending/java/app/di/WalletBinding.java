/*
 * Supplies a RideRepositoryUseCase built by provideRideRepositoryUseCase from the dispatcher and
 * an app.ride.repository.RideRepository.
 */
package app.di;

public abstract class WalletBinding implements dagger.internal.Factory {

    public static app.ride.usecase.RideRepositoryUseCase getWallet(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.ride.repository.RideRepository rideRepository) {
        app.ride.usecase.RideRepositoryUseCase result =
                module.provideRideRepositoryUseCase(appScope, rideRepository);
        // Throws NullPointerException on a null result.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
