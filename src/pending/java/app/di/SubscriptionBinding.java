/*
 * Supplies an UpdateRideLiveLocationUseCase, which provideRideStatusUseCase builds from the
 * dispatcher and RideRepositoryImpl2.
 */
package app.di;

public abstract class SubscriptionBinding implements dagger.internal.Factory {

    public static app.channel.UpdateRideLiveLocationUseCase getSubscription(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.RideRepositoryImpl2 rideRepository) {
        app.channel.UpdateRideLiveLocationUseCase result = module.provideRideStatusUseCase(appScope, rideRepository);
        // A null result is rejected with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
