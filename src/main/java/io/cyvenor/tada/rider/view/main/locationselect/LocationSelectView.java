package io.cyvenor.tada.rider.view.main.locationselect;

import io.cyvenor.tada.common.models.LocationInfoModel;

public interface LocationSelectView {
    void clearSelection();

    void showMyLocation(LocationInfoModel locationInfo, boolean showMarker, boolean isFirstOpen,
                        boolean fromCurrentLocation);

    // The booking map's form of the view; a view that keeps no list does nothing on these.
    default void refresh() {
    }

    default void onLocationSelected(LocationInfoModel location, boolean isPickup, boolean animate, boolean confirmed) {
    }

    /** Applies the default arguments for the parameters whose bits are set in {@code mask}. */
    abstract class LocationSelectViewDefaults {
        public static void showMyLocation(LocationSelectView view, LocationInfoModel locationInfo, boolean showMarker,
                                          boolean isFirstOpen, boolean fromCurrentLocation, int mask, Object ignored) {
            // A non-null last argument is rejected, so callers must pass null.
            if (ignored != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMyLocation");
            }
            view.showMyLocation(locationInfo, showMarker, (mask & 4) != 0 ? true : isFirstOpen,
                    (mask & 8) != 0 ? false : fromCurrentLocation);
        }
    }
}
