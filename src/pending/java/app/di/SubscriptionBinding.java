package app.di;

public abstract class SubscriptionBinding implements n8.e_2 {

    /**
     * Yields UpdateRideLiveLocationUseCase, built by the module from the app scope and ride
     * repository.
     */
    public static app.channel.UpdateRideLiveLocationUseCase getSubscription(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.channel.UpdateRideLiveLocationUseCase result = module.provideRideStatusUseCase(appScope, rideRepository);
        return n8.i_2.d(result);
    }
}
