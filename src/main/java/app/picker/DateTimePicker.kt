/*
 * Renders a 12-hour time picker with three wheels for hour, ten-minute step and AM/PM, and reports
 * all three through one callback. The hour and minute pagers have huge page counts and turn a page
 * into a value by modulo, so they keep cycling. The initial DateTime is turned into starting
 * pages, and the same arithmetic turns the current pages back into a 1–12 hour, a minute in steps
 * of ten and a 0/1 period. A rounded highlight sits behind the middle row, and translucent white
 * overlays cover the rows above and below it.
 */
package app.picker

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
import androidx.compose.runtime.remember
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
import app.util.dpToPx
import org.joda.time.DateTime

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showDateTimePicker(
    initialDateTime: DateTime,
    result: (hour: Int, minute: Int, period: Int) -> Unit,
) {
    // Page p shows hour p % 12 + 1, so the starting page is the 24-hour value shifted down by one:
    // hour 0 gives page 11, shown as 12, and hour 13 gives page 0, shown as 1.
    val initialHour = (initialDateTime.hourOfDay + 11) % 12
    // Minutes are picked in tens and truncated; for example, 37 gives page 3, shown as 30.
    val initialMinute = initialDateTime.minuteOfHour / 10
    val initialPeriod = if (initialDateTime.hourOfDay < 12) 0 else 1

    // With modulo labels, this page count lets the wheel keep cycling through 1–12.
    val hourState = rememberPagerState(initialPage = initialHour) { 12000000 }

    val minuteState = rememberPagerState(initialPage = initialMinute) { 6000000 }

    val periodState = rememberPagerState(initialPage = initialPeriod) { 2 }

    // Report the selection whenever one of the wheels settles on another page
    LaunchedEffect(hourState.currentPage, minuteState.currentPage, periodState.currentPage) {
        // The effect also runs on first composition, so the initial pages are reported once before
        // any scrolling.
        val hour = hourState.currentPage % 12 + 1
        val minute = minuteState.currentPage % 6 * 10
        result(hour, minute, periodState.currentPage)
    }

    // This is the row height. The 144dp box fits three rows, and one row of vertical padding on
    // each pager leaves a 48dp page centred, with a neighbour showing above and below.
    val height = 48.dp

    Box(
        modifier = Modifier.height(144.dp),
    ) {
        // The radius is converted to pixels because CornerRadius in the draw scope is measured in
        // pixels.
        val cornerRadius = dpToPx(8, LocalContext.current)

        // Highlight behind the selected row
        Canvas(
            modifier = Modifier.height(height).fillMaxWidth().align(Alignment.Center),
        ) {
            drawRoundRect(
                color = Color(255, 248, 225),
                cornerRadius = CornerRadius(cornerRadius.toFloat(), cornerRadius.toFloat()),
            )
        }

        Row {
            VerticalPager(
                state = hourState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(vertical = height),
            ) { page ->
                val hour = remember { String.format("%02d", page % 12 + 1) }
                drawLabel(hour)
            }

            VerticalPager(
                state = minuteState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(vertical = height),
            ) { page ->
                val minute = remember { String.format("%02d", page % 6 * 10) }
                drawLabel(minute)
            }

            // The overscroll effect is turned off for the two-page AM/PM wheel only.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                VerticalPager(
                    state = periodState,
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = 48.dp),
                ) { page ->
                    drawLabel(
                        label =
                            when (page) {
                                0 -> "AM"
                                1 -> "PM"
                                else -> ""
                            },
                    )
                }
            }
        }

        // Overlays over the rows above and below the selection
        Canvas(
            modifier = Modifier.height(height).fillMaxWidth().align(Alignment.TopCenter),
        ) {
            // The 95% white dims the neighbouring rows rather than hiding them completely.
            drawRect(color = Color(1f, 1f, 1f, 0.95f))
        }

        Canvas(
            modifier = Modifier.height(height).fillMaxWidth().align(Alignment.BottomCenter),
        ) {
            drawRect(color = Color(1f, 1f, 1f, 0.95f))
        }
    }
}

/**
 * Display a single centered label row of a picker wheel.
 */
@Composable
private fun drawLabel(label: String) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(48.dp),
    ) {
        // The 48dp box matches the pager row height, so centring the text here places it in the
        // middle of the highlighted band.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            style =
                TextStyle(
                    fontSize = dpToSp(24.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = dpToSp(32.dp),
                ),
        )
    }
}
