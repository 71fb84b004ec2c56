/*
 * Defines the four kinds of map marker, each with a position and an optional rotation. Only Driver
 * takes its rotation from the caller; the other three always report null.
 */
package app.booking.address

import el.CarType
import io.cyvenor.tada.rider.model.map.TadaLatLng

sealed interface MapMarkerItem {
    val position: TadaLatLng
    val rotation: Float?

    data class PickUp(override val position: TadaLatLng) : MapMarkerItem {
        override val rotation: Float? get() = null
    }

    data class WayPoint(override val position: TadaLatLng) : MapMarkerItem {
        override val rotation: Float? get() = null
    }

    data class Destination(
        override val position: TadaLatLng,
        private val hasWayPoint: Boolean
    ) : MapMarkerItem {
        override val rotation: Float? get() = null
        /**
         * Exposes the private hasWayPoint flag, which markerBitmap reads to choose between the
         * way-point pin and the plain destination pin.
         */
        val isWayPoint
            get() = hasWayPoint
    }

    data class Driver(
        override val position: TadaLatLng,
        val type: CarType,
        val isIonTada: Boolean,
        override val rotation: Float?,
    ) : MapMarkerItem
}
