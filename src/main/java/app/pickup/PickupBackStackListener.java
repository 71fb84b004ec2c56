/*
 * Listens to a FragmentManager's back stack on behalf of one PickupActivity, which the constructor
 * stores once in a public final field. That reference is passed as an argument to the static
 * PickupActivity.logFragments rather than being used to call an instance method.
 */
package app.pickup;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity;

/**
 * Only onBackStackChanged() adds behaviour: it logs the activity's fragments. The other callbacks
 * run the listener's default methods.
 */
public final class PickupBackStackListener implements FragmentManager.OnBackStackChangedListener {
    /**
     * Set once by the constructor and never reassigned, so the listener holds a strong reference
     * to the activity while the listener itself is reachable.
     */
    public final PickupActivity activity;

    public PickupBackStackListener(PickupActivity activity) {
        this.activity = activity;
    }

    /**
     * Explicit interface super calls keep the FragmentManager default behaviour for
     * predictive-back progress events.
     */
    @Override
    public void onBackStackChangeProgressed(BackEventCompat backEvent) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeProgressed(backEvent);
    }

    @Override
    public void onBackStackChangeStarted(Fragment fragment, boolean pop) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeStarted(fragment, pop);
    }

    @Override
    public void onBackStackChangeCommitted(Fragment fragment, boolean pop) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCommitted(fragment, pop);
    }

    @Override
    public void onBackStackChangeCancelled() {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCancelled();
    }

    @Override
    public void onBackStackChanged() {
        // Runs after each back-stack change, so the log shows the stack as it is after that
        // change.
        PickupActivity.logFragments(this.activity);
    }
}
