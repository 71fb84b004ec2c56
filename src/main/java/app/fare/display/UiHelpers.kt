/*
 * Provides a toast helper that ignores null messages and two Compose modifiers that draw an
 * animated indicator at the bottom of a tab row. Both modifiers animate the indicator's width and
 * horizontal offset with a 250 ms FastOutSlowInEasing tween. They then fill the height, pin the
 * indicator to the bottom start and shift it by the animated offset.
 */
package app.fare.display

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import util.showToastText

fun showToast(context: Context, message: String?, onSuccess: (() -> Unit)?) {
    // A null message shows nothing and also skips onSuccess.
    if (message == null)
        return
    showToastText(context, message, Toast.LENGTH_SHORT)
    onSuccess?.invoke()
}

fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition,
    indicatorWidth: Dp
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }) {
    // The width is animated too, so a change in indicatorWidth eases over 250 ms instead of
    // jumping.
    val currentTabWidth by animateDpAsState(
        targetValue = indicatorWidth,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )
    // Centres an indicator of the given width under the tab. For example, left 100.dp, width 80.dp
    // and a 40.dp indicator give 100 + 40 - 20 = 120.dp.
    val indicatorOffset by animateDpAsState(
        targetValue = (currentTabPosition.left + currentTabPosition.width / 2) - indicatorWidth / 2,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )
    // With wrapContentSize(BottomStart), the offset and width are measured from the bottom-left
    // corner of the full-height slot, so the indicator is not stretched across it.
    fillMaxHeight()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset, y = 0.dp)
        .width(currentTabWidth)
}

/**
 * The indicator under a tab of the scrollable tab row, as wide as the tab's label and centred under
 * the tab, moving with the same 250ms animation as the TabPosition form.
 */
fun Modifier.tabIndicatorOffset(currentTabPosition: app.button.ScrollableTabPosition): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            name = "tabIndicatorOffset"
            value = currentTabPosition
        }) {
        val indicatorWidth by animateDpAsState(
            targetValue = currentTabPosition.contentWidth,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
            label = ""
        )
        // For example, left 200.dp, width 120.dp and contentWidth 60.dp give 200 + (120 - 60) / 2
        // = 230.dp.
        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left + (currentTabPosition.width - currentTabPosition.contentWidth) / 2,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
            label = ""
        )
        fillMaxHeight()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset, y = 0.dp)
            .width(indicatorWidth)
    }
