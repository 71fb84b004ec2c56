package io.cyvenor.tada.rider.view.cod.search;

/**
 * The activity component's injector for ChangeOfDestinationSearchActivity; InjectedChangeOfDestinationSearchActivity casts its component to it.
 */
public interface ChangeOfDestinationSearchActivityInjector {
    void injectChangeOfDestinationSearchActivity(ChangeOfDestinationSearchActivity activity);
}
