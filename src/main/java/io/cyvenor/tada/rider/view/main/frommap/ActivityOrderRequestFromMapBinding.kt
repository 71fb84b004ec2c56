/*
 * Inflates the order-from-map layout and looks up its six child views by id, exposing them as
 * typed properties. Instances come only from the companion's inflate, since the constructor is
 * private.
 */
package io.cyvenor.tada.rider.view.main.frommap

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import io.cyvenor.tada.rider.R

/** Typed references for R.layout.activity_order_request_from_map: the map, its centre pin, the back button, the caption, the address and the confirm button. */
class ActivityOrderRequestFromMapBinding private constructor(
    private val root: FrameLayout,
    val mapLayer: FrameLayout,
    val markerImage: ImageView,
    val backButton: ImageView,
    val captionText: TextView,
    val addressText: TextView,
    val confirmButton: Button,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityOrderRequestFromMapBinding {
            // Inflated with no parent and left unattached, so the caller must set the root as
            // content itself; the cast fails unless the layout's root view is a FrameLayout.
            val root = inflater.inflate(R.layout.activity_order_request_from_map, null, false) as FrameLayout
            // Each requireViewById throws if its id is missing, so a layout lacking any of these
            // views fails here at inflation.
            return ActivityOrderRequestFromMapBinding(
                root,
                ViewCompat.requireViewById<FrameLayout>(root, R.id.map_layer),
                ViewCompat.requireViewById<ImageView>(root, R.id.marker_image),
                ViewCompat.requireViewById<ImageView>(root, R.id.back_button),
                ViewCompat.requireViewById<TextView>(root, R.id.caption_text),
                ViewCompat.requireViewById<TextView>(root, R.id.address_text),
                ViewCompat.requireViewById<Button>(root, R.id.confirm_button),
            )
        }
    }
}
