/*
 * Builds a tab screen: a row of tab labels above a horizontal pager whose pages show each tab's
 * content, and the sample tabs all show the same empty-state placeholder. tabsPager hands a
 * PagerState to tabPagerLayout, which feeds the pager's current page into tabRow as the selected
 * index and turns tab clicks into animated pager scrolls, so the pager state drives selection for
 * both row and pages. With more than one tab, the row is a custom SubcomposeLayout that measures
 * the tabs, places them with fixed gaps, then places the divider and indicator from the recorded
 * tab positions. A tab's own isSelected flag does not choose the highlighted tab; it only toggles
 * a dot beside its label.
 */
package app.button

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab as MaterialTab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.fare.display.tabIndicatorOffset
import extensions.dpToSp
import app.theme.appColors
import app.theme.appTypography
import app.theme.scaled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The list of tabs.
 */
internal val tabs = listOf(
    Tab(
        "My Trips",
        isSelected = true,
        content = { drawEmptyState() },
    ),
    Tab(
        "Upcoming",
        isSelected = false,
        content = { drawEmptyState() },
    ),
    Tab(
        "Voucher",
        isSelected = false,
        content = { drawEmptyState() },
    ),
    Tab(
        "Used",
        isSelected = true,
        content = { drawEmptyState() },
    ),
    Tab(
        "CCCCCCCCCCCCCC",
        isSelected = false,
        content = { drawEmptyState() },
    ),
)

/**
 * The horizontal padding around a tab's text, subtracted twice from the tab's width
 * to get the width of its content.
 */
private val tabSpacing = 16.dp

/**
 * The animation spec for the tab row.
 */
private val tabAnimationSpec: FiniteAnimationSpec<Float> = tween(
    durationMillis = 250,
    easing = FastOutSlowInEasing,
)

/**
 * Returns at once; the page animation runs in the given scope, and each click launches its own
 * coroutine.
 */
private fun scrollToPage(coroutineScope: CoroutineScope, pagerState: PagerState, page: Int) {
    coroutineScope.launch { pagerState.animateScrollToPage(page) }
}

/**
 * Draws one clickable tab: selected comes from the pager's current page and only switches the
 * content colour between the two theme colours, while tab.isSelected is passed on to drive the
 * label's dot. The modifier goes to the label, not to the Material tab.
 */
@Composable
private fun drawTab(
    modifier: Modifier = Modifier,
    tab: Tab,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val selectedColor = appColors.tabSelected
    val unselectedColor = appColors.tabUnselected

    MaterialTab(
        selected = selected,
        onClick = onClick,
        selectedContentColor = selectedColor,
        unselectedContentColor = unselectedColor,
    ) {
        drawTabText(modifier, tab.label, tab.isSelected)
    }
}

/**
 * Chooses the header by tab count: a lone tab gets a plain label with 16.dp start and top padding,
 * no click handling and no indicator, while any other count gets the scrollable row, where each
 * tab reports its index through onTabClicked.
 */
@Composable
private fun tabRow(
    modifier: Modifier = Modifier,
    selectedTab: Int,
    onTabClicked: (Int) -> Unit,
    tabs: List<Tab>,
) {
    when {
        tabs.size == 1 -> Box(modifier = Modifier.padding(start = 16.dp, top = 16.dp)) {
            drawTabText(
                text = tabs.first().label,
                selected = tabs.first().isSelected,
            )
        }
        else -> scrollableTabRow(
            selectedTab = selectedTab,
            modifier = modifier,
        ) {

            // Selection compares against the pager's page, so the highlight follows swipes as well
            // as clicks.
            tabs.forEachIndexed { index, tab ->
                val selected = selectedTab == index
                drawTab(
                    tab = tab,
                    selected = selected,
                    onClick = { onTabClicked(index) },
                )
            }
        }
    }
}

/**
 * Placeholder page content: fills all available space with the background colour and centres an
 * image above an "Empty" caption.
 */
@Composable
internal fun drawEmptyState() {
    Box(
        modifier = Modifier
            .background(appColors.background)
            .fillMaxSize(),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.img_empty),
                contentDescription = "Empty Image",
            )

            Text(
                text = "Empty",
                modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp),
                color = appColors.textSecondary,
                fontSize = dpToSp(18.dp),
            )
        }
    }
}

/**
 * Draws a label with 8.dp vertical padding; the Box lets the dot align to the label's top end
 * corner, and the 8.dp x offset moves it past that corner.
 */
@Composable
private fun drawTabText(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
) {
    Box {
        Text(
            text = text,
            modifier = modifier.padding(top = 8.dp, bottom = 8.dp),
            style = appTypography.labelLarge.scaled(),
        )
        // Marker at the top end corner of the label, shown when the tab is flagged
        TabBadge.Dot(
            Modifier
                .offset(x = 8.dp)
                .align(Alignment.TopEnd),
            selected,
        )
    }
}

/**
 * Supplies this screen's defaults to scrollableTabRowLayout: a 3.dp indicator for the tab at
 * selectedTab, an empty divider because tabPagerLayout draws its own line below the row, and a
 * remembered scroll state kept across recompositions. selectedTab must index a laid-out tab,
 * because the default indicator reads tabPositions at that index.
 */
@Composable
private fun scrollableTabRow(
    selectedTab: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = appColors.surface,
    contentColor: Color = TabRowDefaults.primaryContentColor,
    edgePadding: Dp = TabRowDefaults.ScrollableTabRowEdgeStartPadding,
    indicator: @Composable (tabPositions: List<ScrollableTabPosition>) -> Unit = @Composable { tabPositions ->
        TabRowDefaults.SecondaryIndicator(
            Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
            height = 3.dp,
            color = appColors.indicator,
        )
    },
    tabs: @Composable () -> Unit,
) {
    scrollableTabRowLayout(
        selectedTab = selectedTab,
        indicator = indicator,
        modifier = modifier
            .background(appColors.surface)
            .padding(top = 8.dp),
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        divider = {},
        tabs = tabs,
        scrollState = rememberScrollState(),
    )
}

/**
 * Lays tabs out at their own widths in one horizontally scrollable row as tall as the tallest tab,
 * then places the divider and indicator over it. edgePadding does not affect placement; it is only
 * handed to the scroll helper after layout.
 */
@Composable
private fun scrollableTabRowLayout(
    selectedTab: Int,
    indicator: @Composable (tabPositions: List<ScrollableTabPosition>) -> Unit,
    modifier:
    Modifier = Modifier,
    containerColor: Color = TabRowDefaults.primaryContainerColor,
    contentColor: Color = TabRowDefaults.primaryContentColor,
    edgePadding: Dp = TabRowDefaults.ScrollableTabRowEdgeStartPadding,
    divider: @Composable () -> Unit = @Composable { HorizontalDivider() },
    tabs: @Composable () -> Unit,
    scrollState:
    ScrollState,
) {
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Keyed on the scroll state and coroutine scope, so the same helper is reused across
        // recompositions and replaced only when either one changes.
        val scrollableTabData = remember(scrollState, coroutineScope) {
            TabRowScrollData(scrollState, coroutineScope)
        }
        // horizontalScroll lets the row be wider than its container, and wrapContentSize with
        // CenterStart places a narrower row at the start edge, vertically centred.
        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentSize(align = Alignment.CenterStart)
                .horizontalScroll(scrollState)
                .selectableGroup()
                .clipToBounds(),
        ) { constraints ->
            val edgePaddingPx = edgePadding.roundToPx()
            val tabGapPx = 20.dp.roundToPx()
            val startPaddingPx = 16.dp.roundToPx()

            // Tabs are subcomposed and measured first because the divider width and the indicator
            // positions both depend on their sizes.
            val tabMeasurables = subcompose(ScrollableTabSlots.Tabs, tabs)
            // Every tab is later forced to the tallest tab's max intrinsic height, so labels share
            // one height and the indicator spans it; with no tabs the height is 0.
            val layoutHeight = tabMeasurables.fold(initial = 0) { curr, measurable ->
                maxOf(curr, measurable.maxIntrinsicHeight(Constraints.Infinity))
            }
            // minWidth 0 lets each tab take its own width rather than the incoming minimum.
            val tabConstraints = constraints.copy(
                minWidth = 0,
                minHeight = layoutHeight,
                maxHeight = layoutHeight,
            )
            val tabPlaceables = mutableListOf<Placeable>()
            val tabContentWidths = mutableListOf<Dp>()
            tabMeasurables.forEach {
                val placeable = it.measure(tabConstraints)
                // Content width is the smaller of the intrinsic and measured widths minus
                // tabSpacing on each side, e.g. a 120.dp tab with 100.dp intrinsic width gives 100
                // - 32 = 68.dp; it is kept for the tab positions handed to the indicator.
                val contentWidth =
                    minOf(it.maxIntrinsicWidth(placeable.height), placeable.width).toDp() - tabSpacing * 2
                tabPlaceables.add(placeable)
                tabContentWidths.add(contentWidth)
            }
            // Start padding on both sides, a 20.dp gap between neighbouring tabs
            val layoutWidth = tabPlaceables.fold(initial = startPaddingPx * 2) { curr, placeable ->
                curr + placeable.width + tabGapPx
            } - tabGapPx

            // With startPaddingPx 16 and tabGapPx 20 at density 1 and three 100 px tabs, the fold
            // gives 32 + 3 × 120 = 392, and removing the trailing gap leaves a layout width of
            // 372.
            layout(layoutWidth, layoutHeight) {
                val tabPositions = mutableListOf<ScrollableTabPosition>()
                // Tabs start after the start padding, not after edgePadding; with 100 px tabs the
                // second tab's left is 16 + 100 + 20 = 136.
                var left = startPaddingPx
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(left, 0)
                    // Positions are recorded in dp during placement, so the indicator and the
                    // scroll helper see exactly where each tab went.
                    tabPositions.add(
                        ScrollableTabPosition(left.toDp(), placeable.width.toDp(), tabContentWidths[index]),
                    )
                    left += placeable.width + tabGapPx
                }

                // The divider is measured to the full row width and placed on the bottom edge;
                // with the empty divider from scrollableTabRow there is nothing to measure.
                subcompose(ScrollableTabSlots.Divider, divider).forEach {
                    val placeable = it.measure(
                        constraints.copy(minWidth = layoutWidth, maxWidth = layoutWidth, minHeight = 0),
                    )
                    placeable.placeRelative(0, layoutHeight - placeable.height)
                }

                // Subcomposed inside the placement block so it can read the tabPositions just
                // filled in; it is measured to the whole row and placed at the origin, leaving it
                // to position itself within the row.
                subcompose(ScrollableTabSlots.Indicator) {
                    indicator(tabPositions)
                }.forEach {
                    it.measure(Constraints.fixed(layoutWidth, layoutHeight)).placeRelative(0, 0)
                }

                // Runs after every placement pass with the final tab positions, the edge padding
                // in pixels and the selected index.
                scrollableTabData.onLaidOut(this@SubcomposeLayout, edgePaddingPx, tabPositions, selectedTab)
            }
        }
    }
}

/**
 * A composable that features a row of tabs and a pager that displays the content of the
 * selected tab.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun tabsPager(
    modifier: Modifier = Modifier,
    tabs: List<Tab>,
    selectedTab: Int = 0,
    pagerState: PagerState = rememberPagerState(initialPage = selectedTab) { tabCount(tabs) },
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    // The defaults start the pager at selectedTab with one page per tab; a caller passing its own
    // pagerState must keep its page count within tabs, because each page indexes the list
    // directly.
    tabPagerLayout(modifier, tabs, pagerState, coroutineScope)
}

/**
 * Stacks the header, a 1.dp divider when there are several tabs, and the pager; the pager's
 * currentPage is the row's selected index, and clicks go back to the pager through scrollToPage.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun tabPagerLayout(
    modifier: Modifier = Modifier,
    tabs: List<Tab>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
) {
    Column(
        modifier = modifier,
    ) {
        tabRow(
            selectedTab = pagerState.currentPage,
            onTabClicked = { page -> scrollToPage(coroutineScope, pagerState, page) },
            tabs = tabs,
        )

        if (tabs.size > 1) {
            HorizontalDivider(thickness = 1.dp, color = appColors.divider)
        }

        // Setting beyondViewportPageCount to the tab count keeps every page composed, so switching
        // tabs does not rebuild page content.
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = tabs.size,
        ) { page ->
            tabs[page].content()
        }
    }
}

/**
 * Page count for the default pager state, read through the pager's count lambda.
 */
private fun tabCount(tabs: List<Tab>): Int {
    return tabs.size
}
