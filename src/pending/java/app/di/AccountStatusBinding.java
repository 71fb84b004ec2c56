/*
 * Supplies a RideDispatchPhaseUseCase by passing the dispatcher and RideRepositoryImpl2 to
 * provideRideDispatchPhaseUseCase, in that argument order.
 */
package app.di;

public abstract class AccountStatusBinding implements dagger.internal.Factory {

    public static app.ride.RideDispatchPhaseUseCase getAccountStatus(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.ride.RideDispatchPhaseUseCase result = module.provideRideDispatchPhaseUseCase(appScope, rideRepository);
        // A null from the module fails here with a NullPointerException and never reaches the
        // caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
