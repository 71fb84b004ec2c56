package app.map;

import com.google.android.gms.maps.model.BitmapDescriptor;

import io.cyvenor.tada.rider.model.map.TadaLatLng;

public interface MapMarker2 {

    MarkerAnchorOptions getTag();

    void setTag(MarkerAnchorOptions markerAnchorOptions);

    /**
     * This returns a boxed Float, so unboxing a null result throws.
     */
    Float getZIndex();

    boolean isVisible();

    TadaLatLng getPosition();

    BitmapDescriptor getIcon();

}
