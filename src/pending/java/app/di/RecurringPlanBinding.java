/*
 * Supplies a ToggleReceiverNotificationUseCase built by provideToggleReceiverNotificationUseCase
 * from the dispatcher, DeliveryRepository2 and a GetDeliveryNotificationTypeUseCase.
 */
package app.di;

public abstract class RecurringPlanBinding implements dagger.internal.Factory {

    public static app.delivery.ToggleReceiverNotificationUseCase getRecurringPlan(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.DeliveryRepository2 deliveryRepository, app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.ToggleReceiverNotificationUseCase result = module.provideToggleReceiverNotificationUseCase(appScope, deliveryRepository, getDeliveryNotificationTypeUseCase);
        // checkNotNullFromProvides throws NullPointerException on null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
