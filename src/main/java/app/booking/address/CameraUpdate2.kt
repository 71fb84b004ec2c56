package app.booking.address

import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * Every variant exposes animate. The bounds variants hold a Set, so duplicate points are dropped
 * before the bounds are fitted.
 */
sealed interface CameraUpdate2 {
    val animate: Boolean

    data class LatLngZoom(
        val latlng: TadaLatLng,
        val zoom: Float?,
        override val animate: Boolean,
        val needCallBack: Boolean
    ) : CameraUpdate2


    data class LatLngBounds(
        val latLngList: Set<TadaLatLng>,
        val padding: Int,
        override val animate: Boolean
    ) : CameraUpdate2


    data class RouteLatLngBounds(
        val latLngList: Set<TadaLatLng>,
        val markerLabelInfo: Set<MarkerLabelInfo>,
        val padding: Int,
        val width: Int,
        override val animate: Boolean
    ) : CameraUpdate2

}
