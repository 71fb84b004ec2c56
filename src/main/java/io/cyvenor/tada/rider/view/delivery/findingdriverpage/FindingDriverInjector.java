package io.cyvenor.tada.rider.view.delivery.findingdriverpage;

/**
 * Contract for filling dependencies into an existing FindingDriverActivity instance.
 */
public interface FindingDriverInjector {
    void injectFindingDriverActivity(FindingDriverActivity activity);
}
