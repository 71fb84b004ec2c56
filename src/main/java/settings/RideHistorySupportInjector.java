package settings;

import io.cyvenor.tada.rider.view.support.RideHistorySupportActivity;

/**
 * The activity component's injector for RideHistorySupportActivity; InjectableRideHistorySupportActivity casts its component to it.
 */
public interface RideHistorySupportInjector {
    void injectRideHistorySupportActivity(RideHistorySupportActivity activity);
}
