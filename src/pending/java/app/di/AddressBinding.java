package app.di;

public abstract class AddressBinding implements n8.e_2 {

    /**
     * Yields GetRideParcelLocations, built by the module from the app scope and delivery
     * repository.
     */
    public static app.delivery.GetRideParcelLocations getAddress(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.GetRideParcelLocations result = module.provideDeliveryStatusUseCase(appScope, deliveryRepository);
        return n8.i_2.d(result);
    }
}
