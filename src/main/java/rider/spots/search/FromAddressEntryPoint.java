package rider.spots.search;

import io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity;

/**
 * The activity component's injector for FromAddressActivity; InjectedFromAddressActivity casts its component to it.
 */
public interface FromAddressEntryPoint {
    void injectFromAddressActivity(FromAddressActivity activity);
}
