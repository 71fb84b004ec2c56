package app.di;

public abstract class PaymentScheduleBinding implements n8.e_2 {

    /**
     * Depends on the outputs of RecurringChargeBinding and ScheduledTransferBinding, so both must
     * resolve before this one can be built.
     */
    public static app.delivery.GetDeliveryNotificationSettingUseCase getPaymentSchedule(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.delivery.GetDeliveryNotificationSettings getDeliveryNotificationSettings,
            app.delivery.ReceiverNotificationSettingUseCase receiverNotificationSettingUseCase) {
        app.delivery.GetDeliveryNotificationSettingUseCase result =
                module.provideNotificationSettingUseCase(
                        appScope, getDeliveryNotificationSettings, receiverNotificationSettingUseCase);
        return n8.i_2.d(result);
    }
}
