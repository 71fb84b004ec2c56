/*
 * Supplies a ToggleSenderNotificationUseCase; provideDeliveryNotificationUseCase builds it from
 * the dispatcher, DeliveryRepository2 and a GetDeliveryNotificationTypeUseCase.
 */
package app.di;

public abstract class ScheduleBinding implements dagger.internal.Factory {

    public static app.delivery.ToggleSenderNotificationUseCase getSchedule(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.DeliveryRepository2 deliveryRepository, app.delivery.GetDeliveryNotificationTypeUseCase getDeliveryNotificationTypeUseCase) {
        app.delivery.ToggleSenderNotificationUseCase result = module.provideDeliveryNotificationUseCase(appScope, deliveryRepository, getDeliveryNotificationTypeUseCase);
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
