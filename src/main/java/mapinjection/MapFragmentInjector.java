package mapinjection;

import io.cyvenor.tada.rider.view.main.MapFragment;

/** Injects the members of MapFragment; the fragment's component implements it. */
public interface MapFragmentInjector {
    void inject(MapFragment fragment);
}
