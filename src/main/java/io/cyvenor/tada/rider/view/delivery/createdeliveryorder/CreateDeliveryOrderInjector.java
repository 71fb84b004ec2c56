package io.cyvenor.tada.rider.view.delivery.createdeliveryorder;

/**
 * Contract for filling dependencies into an existing CreateDeliveryOrderActivity instance.
 */
public interface CreateDeliveryOrderInjector {
    void injectCreateDeliveryOrderActivity(CreateDeliveryOrderActivity activity);
}
