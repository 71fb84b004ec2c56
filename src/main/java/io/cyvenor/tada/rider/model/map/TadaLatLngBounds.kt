/*
 * Wraps a Google Maps LatLngBounds and returns its corner and center points as TadaLatLng. The
 * Builder forwards each point to the Maps builder and also records it, so that safeBuild can
 * detect an empty set of points.
 */
package io.cyvenor.tada.rider.model.map

import com.google.android.gms.maps.model.LatLngBounds

class TadaLatLngBounds(val latLngBounds: LatLngBounds) {

    val center: TadaLatLng
        get() = TadaLatLng(latLngBounds.center)

    val northeast: TadaLatLng
        get() = TadaLatLng(latLngBounds.northeast)

    val southwest: TadaLatLng
        get() = TadaLatLng(latLngBounds.southwest)

    class Builder {

        val builder = LatLngBounds.Builder()
        // This list is used only to check whether any point has been included.
        private val includedPoints: ArrayList<TadaLatLng> = arrayListOf()

        // LatLngBounds.Builder.build throws IllegalStateException when no point has been included.
        fun build(): TadaLatLngBounds {
            val latlngBounds = builder.build()
            return TadaLatLngBounds(latlngBounds)
        }

        fun include(latlng: TadaLatLng) {
            includedPoints.add(latlng)
            builder.include(latlng.latLng)
        }

        // Returns null instead of throwing when include has never been called.
        fun safeBuild(): TadaLatLngBounds? {
            if (includedPoints.isEmpty()) {
                return null
            }
            return build()
        }
    }

}
