/*
 * Adds grid spacing around each RecyclerView child. The spacing is split among columns so every
 * column keeps the same width, with optional spacing at the outer edges and above the first row.
 */
package app.ui.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val context: Context,
    @DimenRes private val spacingRes: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Read in pixels on every call and truncated to an Int.
        val spacing = context.resources.getDimension(spacingRes).toInt()
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // Example with spacing 30 and three columns: left/right are 30/10, 20/20 and 10/30.
            // Each inner gap sums to 30, and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Same example without edges: 0/20, 10/10 and 20/0, giving inner gaps of 30 and none
            // at the sides. Only rows after the first get top spacing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
