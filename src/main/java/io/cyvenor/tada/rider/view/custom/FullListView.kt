/*
 * A ListView that reports a measured height covering every row, so all items show at once without
 * scrolling inside the list.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ListView

class FullListView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ListView(context, attributeSet, defStyleAttr) {
    private val padding: Rect = Rect()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no adapter or no items, super's measurement stands.
        val listAdapter = adapter ?: return
        val width = measuredWidth
        val itemCount = listAdapter.count
        if (itemCount == 0) {
            return
        }
        // Each row is freshly created through getView and measured at the list width minus
        // horizontal padding, with unbounded height, and the heights are summed.
        val height = (0 until itemCount).map { index ->
            listAdapter.getView(index, null, this).apply {
                measure(MeasureSpec.makeMeasureSpec((width - this@FullListView.paddingLeft - this@FullListView.paddingRight).coerceAtLeast(0), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            }.measuredHeight
        }.fold(0) { heightSum, itemHeight -> heightSum + itemHeight }
        val background = background
        background?.getPadding(padding)
        // Vertical padding comes from the background drawable, not the view's own padding.
        val totalPadding = padding.top + padding.bottom
        val totalDividersHeight = (itemCount - 1) * dividerHeight
        // E.g. 3 rows of 40 px, a 1 px divider and 4 px background padding top and bottom give 120
        // + 2 + 8 = 130 px.
        setMeasuredDimension(width, height + totalDividersHeight + totalPadding)
    }
}
