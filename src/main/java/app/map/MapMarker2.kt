/*
 * A map marker's position, icon, visibility and stacking order, plus a tag callers may reassign.
 */
package app.map

import com.google.android.gms.maps.model.BitmapDescriptor

import io.cyvenor.tada.rider.model.map.TadaLatLng

interface MapMarker2 {

    var tag: MarkerAnchorOptions?

    val zIndex: Float?

    val isVisible: Boolean

    val position: TadaLatLng

    val icon: BitmapDescriptor?

}
