/*
 * Supplies a PollRideStatusUseCase through provideMatchedRideUseCase, combining the dispatcher,
 * RideRepositoryImpl2, RateRepositoryImpl and a ProcessMatchedRideUseCase in that order.
 */
package app.di;

public abstract class DeliveryEstimateBinding implements dagger.internal.Factory {

    public static app.ride.PollRideStatusUseCase getDeliveryEstimate(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository, app.data.RateRepositoryImpl rateRepository, app.ride.ProcessMatchedRideUseCase processMatchedRideUseCase) {
        app.ride.PollRideStatusUseCase result = module.provideMatchedRideUseCase(appScope, rideRepository, rateRepository, processMatchedRideUseCase);
        // A null use case from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
