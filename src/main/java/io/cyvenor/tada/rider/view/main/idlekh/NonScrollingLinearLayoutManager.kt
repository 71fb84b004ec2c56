/*
 * Linear layout manager whose vertical scrolling is always disabled, so the RecyclerView using it
 * never scrolls its own items.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.recyclerview.widget.LinearLayoutManager
import io.cyvenor.tada.rider.view.main.MapActivity

internal class NonScrollingLinearLayoutManager(activity: MapActivity) : LinearLayoutManager(activity) {
     override fun canScrollVertically(): Boolean {
            return false
        }

}
