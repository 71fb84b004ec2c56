/*
 * Advances the pager one page every four seconds, wrapping around, until the coroutine is
 * cancelled.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay

suspend fun autoScroll(
    pager: ViewPager2,
    itemCount: Int,
) {
    while (true) {
        // With 3 items on page 2, next is 0.
        val next = (pager.currentItem + 1) % itemCount
        delay(4000L)
        pager.setCurrentItem(next, true)
    }
}
