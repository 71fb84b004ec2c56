package app.di;

public abstract class RecurringPlanBinding implements n8.e_2 {

    /**
     * Yields ToggleReceiverNotificationUseCase; takes the same GetDeliveryNotificationTypeUseCase
     * input as the other delivery notification bindings.
     */
    public static app.delivery.ToggleReceiverNotificationUseCase getRecurringPlan(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.DeliveryRepository2 deliveryRepository, app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.ToggleReceiverNotificationUseCase result = module.provideToggleReceiverNotificationUseCase(appScope, deliveryRepository, getDeliveryNotificationTypeUseCase);
        return n8.i_2.d(result);
    }
}
