/*
 * Supplies an IsSameRegionUseCase, which provideDeliveryRideUseCase builds from the dispatcher
 * together with a DeliveryRepository2 and a RideRepositoryImpl2.
 */
package app.di;

public abstract class RoutingRuleBinding implements dagger.internal.Factory {

    public static app.delivery.IsSameRegionUseCase getRoutingRule(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.data.RideRepositoryImpl2 rideRepository) {
        app.delivery.IsSameRegionUseCase result =
                module.provideDeliveryRideUseCase(appScope, deliveryRepository, rideRepository);
        // The result is returned unchanged unless it is null, in which case NullPointerException
        // is thrown.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
