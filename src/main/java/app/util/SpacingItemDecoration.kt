/*
 * Gives every RecyclerView item a bottom offset of spacing dp. When includeLast is false, the last
 * adapter item gets no offset at all.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx

/**
 * 등록 .addItemDecoration(SpacingItemDecoration(8))
 */
class SpacingItemDecoration(private val spacing: Int, private val includeLast: Boolean = true) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // 마지막 포지션인 경우 rect 설정 안함.
        if (!includeLast) {
            // With 5 items, position 4 meets 4 >= 5 - 1 and gets zero offsets. With no adapter the
            // limit becomes -1, so every item gets zero.
            if (parent.getChildAdapterPosition(view) >= (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.set(0, 0, 0, 0)
                return
            }
        }
        // The dp value is converted to pixels on each call, using the RecyclerView's context.
        outRect.bottom = spacing.dpToPx(parent.context)
    }
}
