/*
 * Wraps a Google Maps marker so callers can work in TadaLatLng. Every read goes to the live
 * marker, and icons given as drawables are turned into bitmaps first.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import io.cyvenor.tada.rider.model.map.TadaLatLng

class MapMarker(val marker: Marker) {
    /**
     * The id is copied once at construction. Separate MapMarker wrappers made for the same marker
     * share it, so compare markers by id.
     */
    val id: String = marker.id

    val position2: TadaLatLng get() = TadaLatLng(marker.position)

    /** The same position under the name the map screens read. */
    val position: TadaLatLng get() = position2

    val rotation: Float get() = marker.rotation

    fun remove() {
        marker.remove()
    }

    fun setPosition(value: TadaLatLng) {
        marker.position = value.latLng
    }

    fun setIcon(icon: Drawable?) {
        val iconBitmapDescription = icon?.let {
            // A drawable draws only inside its bounds, so without setBounds the bitmap would stay
            // blank. createBitmap needs a positive intrinsic width and height. A null icon reaches
            // the marker as null.
            it.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(
                icon.intrinsicWidth,
                icon.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            icon.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        marker.setIcon(iconBitmapDescription)
    }

    fun setVisible(visible: Boolean) {
        marker.isVisible = visible
    }

    fun setRotation(rotation: Float) {
        marker.rotation = rotation
    }

    // The icon as a property, as the booking map sets it; each assignment goes to setIcon.
    var icon: Drawable? = null
        @JvmName("assignIcon")
        set(value) {
            field = value
            setIcon(value)
        }
}
