package app.button

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.appColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One tab of a tab pager: its label, whether its dot is shown, and the page it opens.
 */
data class Tab(
    val label: String,
    val isSelected: Boolean,
    val content: @Composable () -> Unit,
)

/**
 * Where a tab was placed in the scrollable row: its left edge, its width and the width of its label
 * between the side paddings.
 */
data class ScrollableTabPosition(
    val left: Dp,
    val width: Dp,
    val contentWidth: Dp,
) {
    val right: Dp get() = left + width
}

/** The slots the scrollable tab row subcomposes. */
enum class ScrollableTabSlots {
    Tabs,
    Divider,
    Indicator,
}

/** Marks shown on a tab label. */
object TabBadge {

    /** A small dot in the badge colour, drawn only when [visible]. */
    @Composable
    fun Dot(modifier: Modifier = Modifier, visible: Boolean) {
        if (!visible) return
        val color = appColors.badge
        Canvas(modifier = modifier.size(4.dp)) {
            drawCircle(color = color)
        }
    }
}

/**
 * Scrolls the tab row so that the selected tab sits in the middle of the visible row, once each
 * time the selection changes.
 */
class TabRowScrollData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {
    private var selectedTab: Int? = null

    fun onLaidOut(density: Density, edgeOffset: Int, tabPositions: List<ScrollableTabPosition>, selectedTab: Int) {
        if (this.selectedTab == selectedTab) return
        this.selectedTab = selectedTab
        val position = tabPositions.getOrNull(selectedTab) ?: return
        val target = with(density) {
            val totalWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = totalWidth - scrollState.maxValue
            val tabCentre = position.left.roundToPx() + position.width.roundToPx() / 2
            (tabCentre - visibleWidth / 2).coerceIn(0, scrollState.maxValue.coerceAtLeast(0))
        }
        if (scrollState.value != target) {
            coroutineScope.launch {
                scrollState.animateScrollTo(target, tween(durationMillis = 250, easing = FastOutSlowInEasing))
            }
        }
    }
}
