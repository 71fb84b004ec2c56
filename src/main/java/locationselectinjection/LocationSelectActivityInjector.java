package locationselectinjection;

import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectActivity;

/**
 * Fills the @Inject fields of the location-select screen; LocationSelectActivityBase casts the application's component to it.
 */
public interface LocationSelectActivityInjector {
    void inject(LocationSelectActivity locationSelectActivity);
}
