package app.di;

public abstract class ScheduledTransferBinding implements n8.e_2 {

    /**
     * Yields the receiver notification setting use case. PaymentScheduleBinding takes its result
     * as input, so this must resolve first.
     */
    public static app.delivery.ReceiverNotificationSettingUseCase getScheduledTransfer(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.delivery.GetReceiverMe getReceiverMe,
            app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.ReceiverNotificationSettingUseCase result =
                module.provideReceiverNotificationSettingUseCase(
                        appScope, deliveryRepository, getReceiverMe, getDeliveryNotificationTypeUseCase);
        return n8.i_2.d(result);
    }
}
