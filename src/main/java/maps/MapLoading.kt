package maps

import app.map.MapWrapper
import app.map.getMapOrStandIn
import com.google.android.gms.maps.SupportMapFragment

/** Asks the map fragment for its map and hands it, wrapped, to listener once it is ready. */
fun loadMap(fragment: SupportMapFragment, listener: MapReadyListener) {
    fragment.getMapOrStandIn { googleMap -> listener.onMapReady(MapWrapper(googleMap)) }
}
