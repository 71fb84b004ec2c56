package app.di;

public abstract class RoutingRuleBinding implements n8.e_2 {

    /**
     * Yields IsSameRegionUseCase, which needs both the delivery repository and the ride repository
     * besides the scope.
     */
    public static app.delivery.IsSameRegionUseCase getRoutingRule(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.data.RideRepositoryImpl2 rideRepository) {
        app.delivery.IsSameRegionUseCase result =
                module.provideDeliveryRideUseCase(appScope, deliveryRepository, rideRepository);
        return n8.i_2.d(result);
    }
}
