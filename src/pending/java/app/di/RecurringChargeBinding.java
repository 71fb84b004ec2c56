/*
 * Supplies GetDeliveryNotificationSettings through provideDeliverySenderUseCase, from the
 * dispatcher, DeliveryRepository2, a GetSenderMe and a GetDeliveryNotificationTypeUseCase.
 */
package app.di;

public abstract class RecurringChargeBinding implements dagger.internal.Factory {

    /**
     * Its result type is an input to PaymentScheduleBinding, so this binding feeds that one.
     */
    public static app.delivery.GetDeliveryNotificationSettings getRecurringCharge(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.DeliveryRepository2 deliveryRepository,
            app.delivery.GetSenderMe getSenderMe,
            app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.GetDeliveryNotificationSettings result =
                module.provideDeliverySenderUseCase(
                        appScope, deliveryRepository, getSenderMe, getDeliveryNotificationTypeUseCase);
        // A null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
