/*
 * Adds equal bottom and right gaps after each RecyclerView item. The spacing is given in dp and
 * converted to pixels on every call. Top and left offsets are not set.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx

class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val ctx = parent.context
        val pixel = dpToPx(spacing, ctx)
        outRect.bottom = pixel
        outRect.right = pixel
    }
}
