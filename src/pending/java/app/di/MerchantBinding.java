package app.di;

public abstract class MerchantBinding implements n8.e_2 {

    /**
     * Yields ExpiredDeliveryRideUseCase, which the module builds from the app scope and delivery
     * repository.
     */
    public static app.delivery.ExpiredDeliveryRideUseCase getMerchant(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.ExpiredDeliveryRideUseCase result =
                module.provideDeliveryDataUseCase(appScope, deliveryRepository);
        return n8.i_2.d(result);
    }
}
