package location.search

import android.annotation.SuppressLint
import app.map.MapCallback
import app.map.MapWrapper
import app.map.setupMap as setupSupportMap
import com.google.android.gms.maps.SupportMapFragment

/** Styles [fragment]'s map and hands it to [callback], as the map pick screen sets it up. */
internal fun setupMap(fragment: SupportMapFragment, callback: MapCallback) = fragment.setupSupportMap(callback)

/** The map's my-location layer; it is only turned on once location access is granted. */
internal var MapWrapper.isMyLocationEnabled: Boolean
    get() = map.isMyLocationEnabled
    @SuppressLint("MissingPermission")
    set(value) {
        map.isMyLocationEnabled = value
    }
