package io.cyvenor.tada.rider.view.delivery.deliverymainpage;

/**
 * Contract for filling dependencies into an existing DeliveryMainActivity instance.
 */
public interface DeliveryMainInjector {
    void injectDeliveryMainActivity(DeliveryMainActivity activity);
}
