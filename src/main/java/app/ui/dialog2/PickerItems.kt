/*
 * Supplies the page-content lambdas for the hour, minute and AM/PM pagers, turning each page index
 * into the label shown.
 */
package app.ui.dialog2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object PickerItems {

    /**
     * The label wraps every 12 pages: index 0 gives 01, index 11 gives 12 and index 12 gives 01
     * again.
     */
    val hourItem: @Composable PagerScope.(Int) -> Unit = { index ->
        val hour = remember { String.format("%02d", index % 12 + 1) }
        ShowText(hour)
    }

    /**
     * The label steps in tens and wraps every 6 pages: index 0 gives 00, index 5 gives 50 and
     * index 6 gives 00.
     */
    val minuteItem: @Composable PagerScope.(Int) -> Unit = { index ->
        val minute = remember { String.format("%02d", index % 6 * 10) }
        ShowText(minute)
    }

    /**
     * Only pages 0 and 1 have labels, and any other page shows an empty string.
     */
    val periodItem: @Composable PagerScope.(Int) -> Unit = { position ->
        val period = when (position) {
            0 -> "AM"
            1 -> "PM"
            else -> ""
        }
        ShowText(period)
    }

}
