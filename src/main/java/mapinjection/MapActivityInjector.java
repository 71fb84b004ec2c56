package mapinjection;

import io.cyvenor.tada.rider.view.main.MapActivity;

/** Injects the members of MapActivity; the application's component implements it. */
public interface MapActivityInjector {
    void inject(MapActivity activity);
}
