/*
 * Describes a map marker whose icon is a drawable resource, turned into a bitmap each time icon is
 * read. The secondary constructor feeds resId and anchor into the primary fields and leaves
 * rotation, title and flat at their defaults.
 */
package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import io.cyvenor.tada.rider.model.map.TadaLatLng

data class ResIdMarkerOptions(
  private val context: Context?,
  override val position: TadaLatLng,
  @DrawableRes
  private val iconResId: Int,
  override var tag: MarkerAnchorOptions? = null,
  private val rotation: Float? = null,
  private val title: String? = null,
  private val flat: Boolean = false
) : MapMarker2 {
  /** The icon and anchor under the names the F1 map's markers pass them by. */
  constructor(context: Context?, position: TadaLatLng, @DrawableRes resId: Int, anchor: MarkerAnchorOptions?) :
    this(context = context, position = position, iconResId = resId, tag = anchor)

  override val zIndex: Float?
    get() = rotation
  override val isVisible: Boolean
    get() = flat


  override val icon: BitmapDescriptor?
    @SuppressLint("Recycle")
    get() {
      // Without a context there is nothing to load the resource from, so icon is null. It is also
      // null when getDrawable returns no drawable.
      return context?.let {
        val vectorDrawable = ContextCompat.getDrawable(context, iconResId)
        return vectorDrawable?.let {
          // A drawable draws only inside its bounds. Setting them to the intrinsic size makes it
          // fill the bitmap exactly, for example a 24x24 drawable into a 24x24 bitmap.
          vectorDrawable.setBounds(
            0, 0,
            vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight
          )
          // A fresh bitmap is allocated on every read, and ARGB_8888 keeps the drawable's
          // transparency.
          val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
          )
          val canvas = Canvas(bitmap)
          vectorDrawable.draw(canvas)
          // These returns exit the getter itself, not just the let lambdas.
          return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
      }
    }

  override fun toString(): String =
    "TadaMarkerOptionWithResId(context=$context, position=$position, iconResid=$iconResId, anchor=$tag, rotation=$rotation, title=$title, flat=$flat)"
}
