/*
 * Supplies an UpdateRideUseCase; provideRideVehicleUseCase builds it from the dispatcher and
 * RideRepositoryImpl2.
 */
package app.di;

public abstract class RefundStatusBinding implements dagger.internal.Factory {

    public static app.ride.UpdateRideUseCase getRefundStatus(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.UpdateRideUseCase result = module.provideRideVehicleUseCase(appScope, rideRepository);
        // Rejects a null result with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
