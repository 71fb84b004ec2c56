package locationselectinjection;

import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectFragment;

/**
 * Fills the @Inject fields of the location-select fragment; LocationSelectFragmentBase casts the application's component to it.
 */
public interface LocationSelectFragmentInjector {
    void inject(LocationSelectFragment locationSelectFragment);
}
