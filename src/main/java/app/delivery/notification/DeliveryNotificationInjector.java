package app.delivery.notification;

import io.cyvenor.tada.rider.view.deliverynotification.DeliveryNotificationActivity;

/**
 * Contract for filling dependencies into an existing DeliveryNotificationActivity instance.
 */
public interface DeliveryNotificationInjector {
    void inject(DeliveryNotificationActivity activity);
}
