/*
 * Supplies a ReceiverNotificationSettingUseCase through provideReceiverNotificationSettingUseCase,
 * from the dispatcher, DeliveryRepository2, a GetReceiverMe and a
 * GetDeliveryNotificationTypeUseCase.
 */
package app.di;

public abstract class ScheduledTransferBinding implements dagger.internal.Factory {

    /**
     * The result type is an input of PaymentScheduleBinding, which therefore depends on this
     * binding.
     */
    public static app.delivery.ReceiverNotificationSettingUseCase getScheduledTransfer(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.delivery.GetReceiverMe getReceiverMe,
            app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.ReceiverNotificationSettingUseCase result =
                module.provideReceiverNotificationSettingUseCase(
                        appScope, deliveryRepository, getReceiverMe, getDeliveryNotificationTypeUseCase);
        // A null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
