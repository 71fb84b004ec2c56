package app.pickup;

import app.preferences.PreferenceStorage;

import c8.b_2;

import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity;

public abstract class PickupActivityInjector implements b_2 {
    /**
     * Writes the PreferenceStorage into the activity's presenter field, overwriting any earlier
     * value.
     */
    public static void injectHandler(PickupActivity pickupActivity, PreferenceStorage preferenceStorage) {
        pickupActivity.presenter = preferenceStorage;
    }
}
