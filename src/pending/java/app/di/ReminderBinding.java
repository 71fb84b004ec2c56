/*
 * Supplies an UpdateDeliveryReceiverRateUseCase built by provideUpdateDeliveryReceiverRateUseCase
 * from the dispatcher and DeliveryRepository2.
 */
package app.di;

public abstract class ReminderBinding implements dagger.internal.Factory {

    public static app.delivery.UpdateDeliveryReceiverRateUseCase getReminder(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.UpdateDeliveryReceiverRateUseCase result = module.provideUpdateDeliveryReceiverRateUseCase(appScope, deliveryRepository);
        // A null result throws NullPointerException and is never returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
