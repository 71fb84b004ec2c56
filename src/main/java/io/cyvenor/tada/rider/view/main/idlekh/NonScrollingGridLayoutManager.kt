/*
 * Three-column grid layout manager whose vertical scrolling is always disabled, so drags never
 * scroll the list itself.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.recyclerview.widget.GridLayoutManager
import io.cyvenor.tada.rider.view.main.MapActivity

internal class NonScrollingGridLayoutManager(activity: MapActivity) : GridLayoutManager(activity, 3) {
     override fun canScrollVertically(): Boolean {
            return false
        }

}
