package app.place

import app.map.MapCallback
import app.map.setupMap as setupSupportMap
import com.google.android.gms.maps.SupportMapFragment

/** Styles [fragment]'s map and hands it to [callback], as the place map sets it up. */
internal fun setupMap(fragment: SupportMapFragment, callback: MapCallback) = fragment.setupSupportMap(callback)
