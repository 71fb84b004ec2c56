package app.booking.address

import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * Every variant exposes animate. The bounds variants hold a Set, so duplicate points are dropped
 * before the bounds are fitted.
 */
sealed interface CameraUpdate2 {
    val animate: Boolean

    // The booking map fragment asks by this name.
    fun isAnimated(): Boolean = animate

    // The variants under the names the booking map fragment matches.
    typealias LatLngZoomUpdate = LatLngZoom
    typealias LatLngBoundsUpdate = LatLngBounds
    typealias RouteBoundsUpdate = RouteLatLngBounds

    companion object {
        /**
         * A zoom update in the booking map's form. Without a zoom, isAlwaysZoom asks for 17;
         * otherwise the booking map picks the zoom.
         */
        fun LatLngZoomUpdate(latLng: TadaLatLng, zoom: Float?, isAnimate: Boolean, isAlwaysZoom: Boolean): CameraUpdate2 =
            LatLngZoom(latLng, zoom ?: if (isAlwaysZoom) 17f else null, isAnimate, needCallBack = false)
    }

    data class LatLngZoom(
        val latlng: TadaLatLng,
        val zoom: Float?,
        override val animate: Boolean,
        val needCallBack: Boolean
    ) : CameraUpdate2 {
        // The target under the booking map fragment's name.
        val latLng: TadaLatLng get() = latlng
    }


    data class LatLngBounds(
        val latLngList: Set<TadaLatLng>,
        val padding: Int,
        override val animate: Boolean
    ) : CameraUpdate2 {
        // The points under the booking map fragment's name.
        val latLngs: Set<TadaLatLng> get() = latLngList
    }


    data class RouteLatLngBounds(
        val latLngList: Set<TadaLatLng>,
        val markerLabelInfo: Set<MarkerLabelInfo>,
        val padding: Int,
        val width: Int,
        override val animate: Boolean
    ) : CameraUpdate2 {
        // The points under the booking map fragment's name.
        val latLngs: Set<TadaLatLng> get() = latLngList
    }

}
