package mapinjection;

import androidx.fragment.app.Fragment;

/** Injects the members of the ride map's idle screens (one a region); the fragment's component implements it. */
public interface IdleFragmentInjector {
    void injectIdleFragment(Fragment fragment);
}
