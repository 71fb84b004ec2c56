package io.cyvenor.tada.rider.view.main.zalvador

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay

internal class AutoScrollCoroutine(
    private val pager: ViewPager2,
    private val list: List<*>
) {
    // Moves to the next page every 4 seconds, wrapping around at the end.
    suspend fun autoScroll() {
        while (true) {
            // Each step waits 4000 ms, then scrolls with animation.
            delay(4000)

            // Read after the wait, from the page shown when it ends. With 3 items and the current
            // item at 2, next is (2 + 1) % 3 = 0.
            val next = (pager.currentItem + 1) % list.size
            pager.setCurrentItem(next, true)
        }
    }
}
