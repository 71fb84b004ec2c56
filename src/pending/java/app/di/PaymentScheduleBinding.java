/*
 * Supplies a GetDeliveryNotificationSettingUseCase by combining two other use cases with the
 * dispatcher in provideNotificationSettingUseCase.
 */
package app.di;

public abstract class PaymentScheduleBinding implements dagger.internal.Factory {

    /**
     * Its two use-case inputs are the types RecurringChargeBinding and ScheduledTransferBinding
     * return, so both of those must be built before this one.
     */
    public static app.delivery.GetDeliveryNotificationSettingUseCase getPaymentSchedule(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.delivery.GetDeliveryNotificationSettings getDeliveryNotificationSettings,
            app.delivery.ReceiverNotificationSettingUseCase receiverNotificationSettingUseCase) {
        app.delivery.GetDeliveryNotificationSettingUseCase result =
                module.provideNotificationSettingUseCase(
                        appScope, getDeliveryNotificationSettings, receiverNotificationSettingUseCase);
        // A null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
