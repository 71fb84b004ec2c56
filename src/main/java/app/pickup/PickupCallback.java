/*
 * Single-method hook that hands a PickupActivity to an implementer through attach.
 */
package app.pickup;

import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity;

public interface PickupCallback {
    void attach(PickupActivity pickupActivity);
}
