/*
 * Gives the items of a horizontal photo or list row their spacing in dp, chosen by the phase
 * passed in. Each call works out whether the view is the first or last adapter item and widens the
 * outer margin on that side, so the row has extra room at both ends. Every value is converted with
 * dpToPx against the parent's context before it goes into outRect.
 */
package app.delivery.map

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.android.dpToPx

class PhaseItemDecoration(private val phase: DecorationPhase) : RecyclerView.ItemDecoration() {
    private val defaultRegularPadding = 8
    private val defaultStartPadding = 50
    private val defaultEndPadding = 24

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        val totalCount = parent.adapter?.itemCount ?: 0
        // The >= test means any position at or past the final index counts as last, e.g. with 5
        // items both 4 and 5 are last.
        val isLastItem = itemPosition >= totalCount - 1
        val isFirstItem = itemPosition == 0

        when (phase) {
            DecorationPhase.ListItem -> {
                // Gaps between items come only from each left margin, and the right margin is zero
                // except on the last item, so neighbours never add up. E.g. 3 items get lefts of
                // 50, 8 and 8 dp and rights of 0, 0 and 24 dp.
                val leftMargin = if (isFirstItem) {
                    defaultStartPadding
                } else {
                    defaultRegularPadding
                }
                val rightMargin = if (isLastItem) {
                    defaultEndPadding
                } else {
                    0
                }
                outRect.set(
                    leftMargin.dpToPx(parent.context),
                    defaultRegularPadding.dpToPx(parent.context),
                    rightMargin.dpToPx(parent.context),
                    defaultRegularPadding.dpToPx(parent.context),
                )
            }
            DecorationPhase.DetailPopup -> {
                val leftMargin = if (isFirstItem) { 32 } else { 12 }
                val rightMargin =  if (isLastItem) { 32 } else { 0 }
                // Popup items get no vertical offset. A single item is both first and last, so it
                // gets 32 dp on each side.
                outRect.set(leftMargin.dpToPx(parent.context), 0, rightMargin.dpToPx(parent.context), 0)
            }
        }
    }
}
