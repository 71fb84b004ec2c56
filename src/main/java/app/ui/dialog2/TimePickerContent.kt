/*
 * Shows a three-column scroll wheel for hour, minute and AM/PM, and reports each pick through a
 * callback. TimePicker turns the starting DateTime into initial pager pages. Three vertical pagers
 * label their pages by page modulo. A LaunchedEffect maps the current pages back to 12-hour
 * values. Drawing order gives the layering: highlight first, pagers over it, dimming bands last.
 * TimePickerContent only forwards its arguments.
 */
package app.ui.dialog2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import extensions.dpToPx
import org.joda.time.DateTime

/**
 * Hour page is hourOfDay shifted by 11 modulo 12. For example, hour 0 gives page 11, shown as 12,
 * and hour 13 gives page 0, shown as 1 with period PM.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TimePicker(initialDateTime: DateTime, result: (Int, Int, Int) -> Unit) {
    // Hour pages map to 1..12, minute pages to 0, 10, ... 50, period pages to AM/PM
    val initialHour: Int = (initialDateTime.hourOfDay + 11) % 12
    // Minutes round down to the ten, so 47 gives page 4, shown as 40.
    val initialMinute: Int = initialDateTime.minuteOfHour / 10
    // Hours 0 to 11 select page 0 (AM), hours 12 to 23 select page 1 (PM).
    val initialPeriod: Int = if (initialDateTime.hourOfDay < 12) 0 else 1
    // Large page counts let hours and minutes scroll almost endlessly
    val hourState = rememberPagerState(initialPage = initialHour) { 12000000 }
    // Initial pages sit at the low end of the count, so a wheel scrolls up only to page 0 but down
    // across nearly the whole range.
    val minuteState = rememberPagerState(initialPage = initialMinute) { 6000000 }
    // Two pages and no modulo, so the period column does not wrap.
    val periodState = rememberPagerState(initialPage = initialPeriod) { 2 }
    // Keyed on all three current pages, so the effect runs on first composition with the initial
    // values and again whenever any column's current page changes.
    LaunchedEffect(hourState.currentPage, minuteState.currentPage, periodState.currentPage) {
        // Hour page 23 gives 23 % 12 = 11, reported as 12.
        val hour: Int = (hourState.currentPage % 12) + 1
        val minute: Int = (minuteState.currentPage % 6) * 10
        // Reports 12-hour values: hour 1..12, minute 0..50 in steps of 10, period 0 for AM or 1
        // for PM.
        result.invoke(hour, minute, periodState.currentPage)
    }
    // 144dp is three 48dp rows: the one above, the selected one and the one below.
    Box(modifier = Modifier.height(144.dp)) {
        // Converted to pixels because CornerRadius is given in pixels.
        val radius: Int = dpToPx(8, LocalContext.current)
        // Highlight behind the selected row
        Canvas(
            modifier = Modifier.height(48.dp).fillMaxWidth().align(Alignment.Center)
        ) {
            drawRoundRect(
                color = Color(255, 248, 225),
                cornerRadius = CornerRadius(radius.toFloat(), radius.toFloat()),
            )
        }
        Row {
            // Vertical padding of one row keeps the current page in the middle band.
            VerticalPager(
                state = hourState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(vertical = 48.dp),
            ) { page ->
                PickerItem(text = ((page % 12) + 1).toString())
            }
            // "%02d" pads single digits, so page 0 shows "00".
            VerticalPager(
                state = minuteState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(vertical = 48.dp),
            ) { page ->
                PickerItem(text = "%02d".format((page % 6) * 10))
            }
            // Overscroll effects are turned off for the period column only.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                VerticalPager(
                    state = periodState,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = 48.dp),
                ) { page ->
                    PickerItem(text = if (page == 0) "AM" else "PM")
                }
            }
        }
        // Fading overlays above and below the selected row
        Canvas(
            modifier = Modifier.height(48.dp).fillMaxWidth().align(Alignment.TopCenter)
        ) {
            // Drawn after the Row, so this nearly opaque white band dims the row above the
            // selection.
            drawRect(color = Color(1f, 1f, 1f, 0.95f))
        }
        Canvas(
            modifier = Modifier.height(48.dp).fillMaxWidth().align(Alignment.BottomCenter)
        ) {
            drawRect(color = Color(1f, 1f, 1f, 0.95f))
        }
    }
}

/**
 * Each item is 48dp tall to match the highlight, the padding and the overlay bands.
 */
@Composable
private fun PickerItem(text: String) {
    Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            style = TextStyle(
                fontSize = dpToSp(24.dp),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = dpToSp(32.dp),
            ),
        )
    }
}

/** The time picker under the names the scheduling sheet passes its starting time and result by. */
@Composable
fun TimePickerContent(selectedScheduledRideTime: DateTime, result: (Int, Int, Int) -> Unit) =
    TimePicker(initialDateTime = selectedScheduledRideTime, result = result)
