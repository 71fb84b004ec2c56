/*
 * Declares the map operations a view exposes: clearing, resetting and refreshing the map, showing
 * or hiding the user's location, loading and interaction state, and ride details. MapViewDefaults
 * fills chosen boolean arguments with defaults picked by a bit mask.
 */
package io.cyvenor.tada.rider.view.main;

import io.cyvenor.tada.rider.data.legacy.app.RideModel;
import io.cyvenor.tada.rider.model.map.TadaLatLng;

public interface MapMyLocationView {
    void clearMap();

    void hideMyLocation();

    void myLocationMapSetting(TadaLatLng latLng, boolean fitBounds, boolean updateCamera);

    void refreshMap();

    void resetMap();

    void setLoading(boolean loading);

    void setMapInteractive(boolean interactive);

    void showMyLocation(boolean keepCurrentLocation, boolean isFirstOpen, boolean forceShow);

    void showRideInfo(RideModel ride);

    /** Applies the default arguments for the parameters whose bits are set in {@code mask}. */
    abstract class MapViewDefaults {
        public static void showMyLocation(MapMyLocationView view, boolean keepCurrentLocation, boolean isFirstOpen,
                                          boolean forceShow, int mask, Object ignored) {
            // A non-null last argument throws UnsupportedOperationException instead of calling the
            // view.
            if (ignored != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMyLocation");
            }
            // Bits 1, 2 and 4 default keepCurrentLocation and isFirstOpen to false and forceShow
            // to true; mask 5 passes false, isFirstOpen as given, and true.
            view.showMyLocation((mask & 1) != 0 ? false : keepCurrentLocation,
                    (mask & 2) != 0 ? false : isFirstOpen,
                    (mask & 4) != 0 ? true : forceShow);
        }

        public static void myLocationMapSetting(MapMyLocationView view, TadaLatLng latLng, boolean fitBounds,
                                                boolean updateCamera, int mask, Object ignored) {
            if (ignored != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: myLocationMapSetting");
            }
            // latLng always passes through unchanged and bit 1 is never consulted; bits 2 and 4
            // default fitBounds to false and updateCamera to true.
            view.myLocationMapSetting(latLng,
                    (mask & 2) != 0 ? false : fitBounds,
                    (mask & 4) != 0 ? true : updateCamera);
        }
    }
}
