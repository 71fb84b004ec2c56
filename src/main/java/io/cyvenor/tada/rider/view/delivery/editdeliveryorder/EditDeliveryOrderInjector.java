package io.cyvenor.tada.rider.view.delivery.editdeliveryorder;

/**
 * Contract for filling dependencies into an existing EditDeliveryOrderActivity instance.
 */
public interface EditDeliveryOrderInjector {
    void injectEditDeliveryOrderActivity(EditDeliveryOrderActivity activity);
}
