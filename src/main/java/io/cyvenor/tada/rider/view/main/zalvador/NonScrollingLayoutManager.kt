/*
 * Linear layout manager that reports no vertical scrolling, so its RecyclerView cannot scroll
 * vertically.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.recyclerview.widget.LinearLayoutManager
import io.cyvenor.tada.rider.view.main.MapActivity

class NonScrollingLayoutManager internal constructor(activity: MapActivity) : LinearLayoutManager(activity) {
    override fun canScrollVertically() = false
}
