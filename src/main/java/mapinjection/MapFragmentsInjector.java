package mapinjection;

import androidx.fragment.app.Fragment;

/** Injects the members of the ride maps' fragments: the idle screens (one a region) and the ride's route map; the fragment's component implements it. */
public interface MapFragmentsInjector {
    void injectMapFragment(Fragment fragment);
}
