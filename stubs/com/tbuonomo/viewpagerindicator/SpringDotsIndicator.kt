// Stand-in for SpringDotsIndicator of the dots-indicator library (com.tbuonomo.viewpagerindicator),
// which this build's repositories don't serve: a row of dots, one a page of the ViewPager2 it is
// attached to, the current page's dot drawn dark and the others light.
package com.tbuonomo.viewpagerindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class SpringDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var pager: ViewPager2? = null

    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = refresh()
    }

    fun setViewPager2(viewPager2: ViewPager2) {
        pager?.unregisterOnPageChangeCallback(callback)
        pager = viewPager2
        viewPager2.registerOnPageChangeCallback(callback)
        refresh()
    }

    private fun refresh() {
        val pager = pager ?: return
        val count = pager.adapter?.itemCount ?: 0
        val size = (8 * resources.displayMetrics.density).toInt()
        removeAllViews()
        repeat(count) { page ->
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (page == pager.currentItem) Color.DKGRAY else Color.LTGRAY)
                }
            }, LayoutParams(size, size).apply { marginEnd = size / 2 })
        }
    }
}
