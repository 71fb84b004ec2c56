/*
 * Supplies a RideOnlyUseCase from an app.ride.repository.RideRepository alone; unlike most module
 * bindings, it passes no dispatcher.
 */
package app.di;

public abstract class PushTokenBinding implements dagger.internal.Factory {

    public static app.ride.usecase.RideOnlyUseCase getPushToken(ProvidersModule module, app.ride.repository.RideRepository rideRepository) {
        app.ride.usecase.RideOnlyUseCase result = module.provideRideOnlyUseCase(rideRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
