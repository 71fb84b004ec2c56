package io.cyvenor.tada.rider.view.delivery.deliverypurpose;

/**
 * Contract for filling dependencies into an existing DeliveryPurposeActivity instance.
 */
public interface DeliveryPurposeInjector {
    void injectDeliveryPurposeActivity(DeliveryPurposeActivity activity);
}
