package io.cyvenor.tada.rider.view.cod.map;

/**
 * The activity component's injector for ChangeOfDestinationMapActivity; ChangeOfDestinationBaseActivity casts its component to it.
 */
public interface ChangeOfDestinationMapActivityInjector {
    void injectChangeOfDestinationMapActivity(ChangeOfDestinationMapActivity activity);
}
