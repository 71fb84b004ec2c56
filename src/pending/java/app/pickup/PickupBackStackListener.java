package app.pickup;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.H_2;

import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity;

/**
 * Only e() adds behaviour: it logs the activity's fragments. The other callbacks pass this
 * listener straight to H_2.
 */
public final class PickupBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final PickupActivity activity;

    public PickupBackStackListener(PickupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChangeProgressed(BackEventCompat backEvent) {
        H_2.c(this, backEvent);
    }

    @Override
    public void b(Fragment fragment, boolean pop) {
        H_2.b(this, fragment, pop);
    }

    @Override
    public void c(Fragment fragment, boolean pop) {
        H_2.d(this, fragment, pop);
    }

    @Override
    public void d() {
        H_2.a(this);
    }

    @Override
    public void e() {
        // Runs for the activity given at construction, not for whichever activity is current.
        PickupActivity.logFragments(this.activity);
    }
}
