/*
 * Supplies an ExpiredDeliveryRideUseCase; provideDeliveryDataUseCase builds it from the dispatcher
 * and DeliveryRepository2.
 */
package app.di;

public abstract class MerchantBinding implements dagger.internal.Factory {

    public static app.delivery.ExpiredDeliveryRideUseCase getMerchant(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.ExpiredDeliveryRideUseCase result =
                module.provideDeliveryDataUseCase(appScope, deliveryRepository);
        // checkNotNullFromProvides throws NullPointerException on null and otherwise returns its
        // argument.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
