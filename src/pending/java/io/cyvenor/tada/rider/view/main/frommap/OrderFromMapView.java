package io.cyvenor.tada.rider.view.main.frommap;

import io.cyvenor.tada.common.models.LocationInfoModel;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public interface OrderFromMapView {
    void showLocationInfo(LocationInfoModel locationInfo);

    void showMyLocation(LocationInfoModel locationInfo, boolean showMarker, boolean isFirstOpen);

    void showNearbyLocations(List locations, boolean includeMyLocation);

    StateFlow<OrderFromMapFragment.State> getMapPresenter();

    /** Applies the default arguments for the parameters whose bits are set in {@code mask}. */
    abstract class OrderFromMapViewDefaults {
        public static void showMyLocation(OrderFromMapView view, LocationInfoModel locationInfo, boolean showMarker,
                                          boolean isFirstOpen, int mask, Object ignored) {
            // A non-null last argument is rejected, so callers must pass null.
            if (ignored != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMyLocation");
            }
            view.showMyLocation(locationInfo, showMarker, (mask & 4) != 0 ? true : isFirstOpen);
        }
    }
}
