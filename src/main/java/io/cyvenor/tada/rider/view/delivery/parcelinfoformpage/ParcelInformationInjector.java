package io.cyvenor.tada.rider.view.delivery.parcelinfoformpage;

/**
 * Contract for filling dependencies into an existing ParcelInformationActivity instance.
 */
public interface ParcelInformationInjector {
    void injectParcelInformationActivity(ParcelInformationActivity activity);
}
