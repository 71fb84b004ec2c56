/*
 * Supplies an UpdateRiderRateUseCase; provideRideTripUseCase builds it from the dispatcher and
 * RideRepositoryImpl2.
 */
package app.di;

public abstract class TransferStatusBinding implements dagger.internal.Factory {

    public static app.delivery.UpdateRiderRateUseCase getTransferStatus(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.delivery.UpdateRiderRateUseCase result = module.provideRideTripUseCase(appScope, rideRepository);
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
