/*
 * Lays out a Material tab row above a HorizontalPager, both driven by one PagerState that the
 * caller creates and keeps. The selected tab follows pagerState.currentPage, so a swipe moves the
 * indicator, and a tap launches an animated scroll in the caller's coroutineScope.
 */
package app.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A tab row over a horizontal pager; tapping a tab scrolls to its page. */
@Composable
fun TabPager(
    modifier: Modifier = Modifier,
    tabs: List<TabItem>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
) {
    Column(modifier = modifier) {
        TabRow(selectedTabIndex = pagerState.currentPage) {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(tab.title)
                            // The badge is a 6 dp red dot after a 4 dp gap, drawn only when
                            // showBadge is true.
                            if (tab.showBadge) {
                                Spacer(Modifier.width(4.dp))
                                Spacer(Modifier.size(6.dp).background(Color.Red, CircleShape))
                            }
                        }
                    }
                )
            }
        }
        // The page count comes from pagerState, not from tabs, so the state must be made with
        // tabs.size pages or tabs[page] goes out of range.
        HorizontalPager(state = pagerState) { page ->
            tabs[page].content()
        }
    }
}
