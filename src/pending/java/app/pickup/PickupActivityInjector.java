/*
 * Single static setter that assigns a PreferenceStorage to PickupActivity's presenter field, with
 * no checks and no stored state.
 */
package app.pickup;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity;

public abstract class PickupActivityInjector implements MembersInjector {
    public static void injectHandler(PickupActivity pickupActivity, PreferenceStorage preferenceStorage) {
        pickupActivity.presenter = preferenceStorage;
    }
}
