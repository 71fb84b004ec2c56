package app.di;

public abstract class DeliveryEstimateBinding implements n8.e_2 {

    /**
     * Yields PollRideStatusUseCase; needs a ProcessMatchedRideUseCase plus the ride and rate
     * repositories besides the scope.
     */
    public static app.ride.PollRideStatusUseCase getDeliveryEstimate(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository, app.data.RateRepositoryImpl rateRepository, app.ride.ProcessMatchedRideUseCase processMatchedRideUseCase) {
        app.ride.PollRideStatusUseCase result = module.provideMatchedRideUseCase(appScope, rideRepository, rateRepository, processMatchedRideUseCase);
        return n8.i_2.d(result);
    }
}
