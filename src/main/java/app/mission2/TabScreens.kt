/*
 * Builds a tabbed mission screen from the Compose Foundation and Material 3 libraries. tabScaffold
 * puts a top app bar over tabPager, inside a ContentBox that is given the loading flag. tabPager
 * connects tabRow and a HorizontalPager through one pager state, so a tap on a tab and a swipe of
 * the pager both change the same current page. Each Screen supplies a string resource for its tab
 * label and a content composable for its page. itemList and listCard draw mission cards from a
 * plain list or from a paged source, and emptyState draws a centred image with a title and a
 * description.
 */
package app.mission2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.item.card.ItemCardView
import app.mission.model.MissionStatus
import app.mission.model.MissionSummaryDomainModel
import app.mission.model.RewardSchedule
import app.mission.model.DayNameFormatter as Weekday
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import app.fare.display.tabIndicatorOffset as indicatorOffset
import androidx.compose.ui.text.font.FontWeight
import androidx.paging.compose.LazyPagingItems
import app.ui.topbar.NavIcon
import app.ui.topbar.TopAppBar
import app.ui2.ContentBox
import coil.ImageLoader
import io.cyvenor.tada.common.base.Actions
import kotlinx.coroutines.launch
import io.cyvenor.tada.rider.R

/**
 * Four hard-coded mission summaries, each with a different MissionStatus, mixing short and very
 * long titles and descriptions, both claimable flags and all three RewardSchedule variants. Their
 * ids "1" to "4" are distinct, which itemList needs because it uses the id as the LazyColumn key.
 */
val sampleTabs = listOf(
    MissionSummaryDomainModel(
        id = "1",
        status = MissionStatus.INACTIVE,
        validPeriod = "06 May - 12 May 2024",
        daysUntil = 10,
        timeSpans = listOf(
            RewardSchedule.AllDay(
                Weekday.ofNumber(1),
                Weekday.ofNumber(7),
                "00:00 - 24:00"
            )
        ),
        title = "Short Title",
        imageUrl = null,
        description = "Short Description",
        hasClaimableReward = false,
        rewardUntil = "06 January 2024"
    ),
    MissionSummaryDomainModel(
        id = "2",
        status = MissionStatus.READY,
        validPeriod = "06 May - 12 May 2024",
        daysUntil = 10,
        timeSpans = listOf(
            RewardSchedule.Consecutive(
                Weekday.Monday,
                Weekday.Saturday,
                "08:00-19:00"
            )
        ),
        title = "Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title ",
        imageUrl = null,
        description = "Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description ",
        hasClaimableReward = false,
        rewardUntil = "06 January 2024"
    ),
    MissionSummaryDomainModel(
        id = "3",
        status = MissionStatus.ACTIVE,
        validPeriod = "06 May - 12 May 2024",
        daysUntil = 10,
        timeSpans = listOf(
            RewardSchedule.NonConsecutive(
                listOf(
                    Weekday.Thursday,
                    Weekday.Friday,
                    Weekday.Sunday,
                ),
                "08:00-19:00"
            )
        ),
        title = "Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title Long Title ",
        imageUrl = null,
        description = "Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description Long Description ",
        hasClaimableReward = true,
        rewardUntil = "06 January 2024"
    ),
    MissionSummaryDomainModel(
        id = "4",
        status = MissionStatus.ENDED,
        validPeriod = "06 May - 12 May 2024",
        daysUntil = 10,
        timeSpans = listOf(
            RewardSchedule.Consecutive(
                Weekday.Monday,
                Weekday.Tuesday,
                "08:00-19:00"
            ),
            RewardSchedule.NonConsecutive(
                listOf(
                    Weekday.Thursday,
                    Weekday.Friday,
                    Weekday.Saturday,
                ),
                "08:00-19:00"
            )
        ),
        title = "Short Title",
        imageUrl = null,
        description = "Short Description",
        hasClaimableReward = true,
        rewardUntil = "06 January 2024"
    )
)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun tabPager(
    modifier: Modifier = Modifier,
    tabs: List<Screen>,
    isLoading: Boolean
) {
    // The page count lambda reads tabs.size, so the pager always has one page per tab. currentPage
    // is read below as the selected tab, so the tab row follows swipes as well as clicks.
    val pagerState = rememberPagerState { tabs.size }
    // animateScrollToPage is a suspend function, so a tab click has to start a coroutine. This
    // scope belongs to the composition, so a running scroll animation is cancelled if tabPager
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // The modifier from the caller, which carries the Scaffold's inner padding from tabScaffold,
    // goes on this column, so the tabs and the pager both sit inside that padding.
    Column(modifier = modifier.background(color = ThemeColors.background())) {
        tabRow(
            modifier = Modifier,
            selectedIndex = pagerState.currentPage,
            onTabClicked = { index -> coroutineScope.launch { pagerState.animateScrollToPage(index) } },
            tabs = tabs
        )
        // tabRow passes an empty divider to TabRow, so this 1.dp line is the only separator
        // between the tabs and the pages.
        HorizontalDivider(
            color = ThemeColors.divider(),
            thickness = 1.dp,
        )
        ContentBox(isLoading) {
            // beyondViewportPageCount equals the number of tabs, so every page stays composed even
            // when it is off screen, and each page keeps its remembered state when the user
            // switches tabs. For example, with three tabs all three pages are composed at once.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = tabs.size,
                pageContent = { page ->
                    tabs[page].content()
                }
            )
        }
    }
}

@Composable
private fun tabItem(
    modifier: Modifier = Modifier,
    tab: Screen,
    selected: Boolean,
    onTabClicked: () -> Unit,
) {
    // Only the selected tab uses the accent colour. All other tabs use the primary text colour.
    val textColor = if (selected) ThemeColors.accent() else ThemeColors.textPrimary()

    // The Tab always gets its own fixed minimum height of 40.dp. The caller's modifier goes to the
    // Text padding instead, and tabRow passes no modifier at all.
    Tab(
        selected = selected,
        onClick = onTabClicked,
        modifier = Modifier.heightIn(min = 40.dp),
    ) {
        // The label text is read from the tab's string resource on every composition. The 16.dp
        // font size is turned into sp through SpacingDefaults.dpToSp.
        Text(
            text = stringResource(tab.resId),
            modifier = modifier.padding(top = 6.dp, bottom = 14.dp),
            style = TextStyle(
                color = textColor,
                fontSize = SpacingDefaults.dpToSp(16.dp),
            ),
        )
    }
}

@Composable
fun tabRow(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onTabClicked: (Int) -> Unit,
    tabs: List<Screen>,
) {
    // The indicator indexes tabPositions with selectedIndex, so selectedIndex must be a valid
    // index into tabs, which has one position per tab. It draws a 30.dp by 4.dp bar and gives
    // indicatorOffset the selected tab's position together with that same 30.dp width. divider is
    // empty because tabPager draws its own divider.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.padding(horizontal = 24.dp),
        containerColor = colorResource(R.color.white),
        indicator = { tabPositions ->
            TabRowDefaults
                .Indicator(
                    modifier = Modifier
                        .indicatorOffset(tabPositions[selectedIndex], 30.dp)
                        .width(30.dp),
                    height = 4.dp,
                    color = colorResource(R.color.blue),
                )
        },
        divider = { },
    ) {
        // Each tab's click lambda captures its own index, so onTabClicked receives the tab's
        // position in the list. Because selection is a plain comparison with selectedIndex, at
        // most one tab is marked selected.
        tabs.forEachIndexed { index, tab ->
            val selected = selectedIndex == index
            tabItem(
                tab = tab,
                selected = selected,
                onTabClicked = { onTabClicked(index) }
            )
        }
    }
}

@Composable
fun emptyState(
    title: String,
    desc: String,
) {
    // The Box fills the space it is given and the column is centred in it, so the image and the
    // texts sit in the middle of the page area.
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.screen_background))) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(
                    R.drawable.ic_empty_state_question_mark
                ),
                contentDescription = ""
            )
            // 30.dp separates the image from the title. Only 2.dp then separates the title from
            // the description, so the two texts read as one block.
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                text = title,
                style = TextStyle(
                    fontSize = SpacingDefaults.dpToSp(18.dp),
                    lineHeight = SpacingDefaults.dpToSp(24.dp),
                    fontWeight = FontWeight.Normal,
                    color = ThemeColors.textPrimary(),
                ),
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = desc,
                style = TextStyle(
                    fontSize = SpacingDefaults.dpToSp(14.dp),
                    lineHeight = SpacingDefaults.dpToSp(16.dp),
                    fontWeight = FontWeight.Medium,
                    color = ThemeColors.textPrimary(),
                )
            )
        }
    }
}

/**
 * Screen uses [list] to display in a [androidx.compose.foundation.lazy.LazyColumn].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun itemList(
    modifier: Modifier = Modifier,
    list: List<MissionSummaryDomainModel>,
    imageLoader: ImageLoader,
    actions: Actions = Actions,
) {
    // Cards are spaced 10.dp apart. PaddingValues(20.dp, 20.dp) sets the horizontal and then the
    // vertical padding, which puts 20.dp around the whole list.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(20.dp, 20.dp),
        modifier = modifier.fillMaxSize().background(colorResource(R.color.screen_background))
    ) {
        // Keys come from itemKey, which is the mission id, so ids must be unique within the list,
        // since LazyColumn rejects duplicate keys. Stable keys let animateItemPlacement animate a
        // card to its new place when the list is reordered.
        items(
            items = list,
            key = ::itemKey
        ) { item ->
            ItemCardView(
                item = item,
                actions = actions,
                imageLoader = imageLoader,
                modifier = Modifier.animateItemPlacement(),
            )
        }
    }
}

/**
 * Screen uses the paged [list] to display in a [androidx.compose.foundation.lazy.LazyColumn];
 * items that are not loaded yet are skipped.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun listCard(
    modifier: Modifier = Modifier,
    list: LazyPagingItems<MissionSummaryDomainModel>,
    actions: Actions = Actions
) {
    // Uses the same spacing, padding and background as itemList, so the paged list and the plain
    // list look the same.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(20.dp, 20.dp),
        modifier = modifier.fillMaxSize().background(colorResource(R.color.screen_background))
    ) {
        // Items are addressed by index only. Reading list[index] returns the item and also tells
        // the paging source which position is being displayed. An index whose item is still null
        // is drawn as nothing.
        items(
            count = list.itemCount
        ) { index ->
            list[index]?.let {
                // Unlike itemList, which takes an ImageLoader from its caller, this builds a new
                // loader from LocalContext each time a card composes.
                ItemCardView(
                    item = it,
                    actions = actions,
                    imageLoader = ImageLoader.Builder(LocalContext.current).build(),
                    modifier = Modifier.animateItemPlacement()
                )
            }
        }
    }
}

@Composable
fun tabScaffold(
    isLoading: Boolean,
    tabs: List<Screen>,
    actions: Actions = Actions
) {
    // The loading flag goes both to this ContentBox and, through tabPager, to the ContentBox
    // around the pager.
    ContentBox(
        showIndicator = isLoading,
        content = {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = stringResource(R.string.mission_title),
                        navIcon = NavIcon.BackIcon(),
                        actionIcon = R.drawable.ic_info,
                        onNavIconClick = { actions(TopBarAction.NavigationClicked) },
                        onActionClick = { actions(TopBarAction.ActionClicked) },
                    )
                }
            ) { innerPadding ->
                tabPager(modifier = Modifier.padding(innerPadding), tabs = tabs, isLoading = isLoading)
            }
        }
    )
}

/**
 * Gives each mission card its LazyColumn key in itemList, using the mission id.
 */
private fun itemKey(item: MissionSummaryDomainModel) = item.id

// The top bar's back arrow leaves the list; its info icon opens the mission guide.
private object TopBarAction {
    /**
     * A click on the back icon sends ScreenAction.Back.
     */
    val NavigationClicked = ScreenAction.Back
    /**
     * A click on the info icon sends ScreenAction.Retry.
     */
    val ActionClicked = ScreenAction.Retry
}
