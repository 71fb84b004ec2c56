package io.cyvenor.tada.rider.view.incentive;

public interface IncentiveHistoryInjector {
    /**
     * Sets the preference and user repository of the given activity.
     */
    void inject(IncentiveHistoryActivity activity);
}
