/*
 * Describes a map marker whose icon comes from an already rendered Bitmap. It exposes position,
 * tag and icon through MapMarker2 to the code that places markers, and tag is the only value that
 * can change after construction.
 */
package app.map

import android.graphics.Bitmap

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import io.cyvenor.tada.rider.model.map.TadaLatLng

data class BitmapMarkerOptions(
  override val position: TadaLatLng,
  private val iconBitmap: Bitmap,
  override var tag: MarkerAnchorOptions? = null,
  private val rotation: Float? = null,
  private val title: String? = null,
  private val flat: Boolean = false
) : MapMarker2 {
  override val zIndex: Float?
    get() = rotation
  override val isVisible: Boolean
    get() = flat

  /**
   * Calls BitmapDescriptorFactory.fromBitmap again on every read rather than caching the
   * descriptor.
   */
  override val icon: BitmapDescriptor
    get() = BitmapDescriptorFactory.fromBitmap(iconBitmap)

  override fun toString(): String =
    "TadaMarkerOptionWithBitMap(position=$position, iconBitmap=$iconBitmap, anchor=$tag, rotation=$rotation, title=$title, flat=$flat)"
}
