package app.di;

public abstract class ReminderBinding implements n8.e_2 {

    /**
     * Yields UpdateDeliveryReceiverRateUseCase, built by the module from the app scope and
     * delivery repository.
     */
    public static app.delivery.UpdateDeliveryReceiverRateUseCase getReminder(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.DeliveryRepository2 deliveryRepository) {
        app.delivery.UpdateDeliveryReceiverRateUseCase result = module.provideUpdateDeliveryReceiverRateUseCase(appScope, deliveryRepository);
        return n8.i_2.d(result);
    }
}
