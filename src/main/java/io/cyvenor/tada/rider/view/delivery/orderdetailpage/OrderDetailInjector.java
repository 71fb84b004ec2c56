package io.cyvenor.tada.rider.view.delivery.orderdetailpage;

/**
 * Contract for filling dependencies into an existing OrderDetailActivity instance.
 */
public interface OrderDetailInjector {
    void injectOrderDetailActivity(OrderDetailActivity activity);
}
