package app.di;

public abstract class RecurringChargeBinding implements n8.e_2 {

    /**
     * Yields GetDeliveryNotificationSettings, which PaymentScheduleBinding consumes. It needs
     * GetSenderMe and the shared notification type use case.
     */
    public static app.delivery.GetDeliveryNotificationSettings getRecurringCharge(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.delivery.GetSenderMe getSenderMe,
            app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.GetDeliveryNotificationSettings result =
                module.provideDeliverySenderUseCase(
                        appScope, deliveryRepository, getSenderMe, getDeliveryNotificationTypeUseCase);
        return n8.i_2.d(result);
    }
}
