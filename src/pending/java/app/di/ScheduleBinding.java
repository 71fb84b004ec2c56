package app.di;

public abstract class ScheduleBinding implements n8.e_2 {

    /**
     * Yields ToggleSenderNotificationUseCase from the same inputs as RecurringPlanBinding: scope,
     * delivery repository and notification type use case.
     */
    public static app.delivery.ToggleSenderNotificationUseCase getSchedule(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.DeliveryRepository2 deliveryRepository, app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.ToggleSenderNotificationUseCase result = module.provideDeliveryNotificationUseCase(appScope, deliveryRepository, getDeliveryNotificationTypeUseCase);
        return n8.i_2.d(result);
    }
}
