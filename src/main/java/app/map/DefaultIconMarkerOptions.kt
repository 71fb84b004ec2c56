/*
 * Describes a map marker with no icon of its own. It passes position, tag, rotation and title
 * through MapMarker2, and its icon is always null.
 */
package app.map

import com.google.android.gms.maps.model.BitmapDescriptor

import io.cyvenor.tada.rider.model.map.TadaLatLng

data class DefaultIconMarkerOptions(
  override val position: TadaLatLng,
  override var tag: MarkerAnchorOptions?,
  private val rotation: Float?,
  private val title: String?,
  private val flat: Boolean = false
) : MapMarker2 {
  override val zIndex: Float?
    get() = rotation
  override val isVisible: Boolean
    get() = flat
  /**
   * Fixed at null, unlike the bitmap and resource variants, which both build a descriptor.
   */
  override val icon: BitmapDescriptor? = null

  override fun toString(): String =
    "TadaMarkerOptionDefaultIcon(position=$position, anchor=$tag, rotation=$rotation, title=$title, flat=$flat)"
}
