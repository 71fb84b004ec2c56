/*
 * Renders a mission card panel: a status title, then either a start button or a grid of reward
 * stamps, inside a scrollable column capped at 190dp. DrawMissionPanel measures the column's inner
 * width and passes it down through DrawStatusCard and DrawStampRows, which use it to space five
 * 58dp stamps per row. One scroll state drives both the column's scrolling and the
 * verticalScrollbar thumb drawn beside it. Button and stamp taps are sent to the shared Actions as
 * MissionDetailAction events carrying the locale.
 */
package app.claim.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.mission.model.CardStatus
import app.mission.model.Reward
import app.theme.ThemeColors
import extensions.dpToSp
import app.ui.unit.pxToDp
import app.ui2.ButtonSize
import app.ui2.GradientButton
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailAction
import java.util.Locale
import kotlin.math.max

/**
 * Fixed stamp size; a full row of five takes 290dp, and the rest of the measured width is split
 * into the four gaps.
 */
private val CardWidth = 58.dp
/**
 * One reward, so DrawStampRows makes a single row of one cell laid out with fixed spacing.
 */
private val emptyStampList = listOf(Reward.UnachievedReward(title = ""))
/**
 * Three rewards, giving one short row of three.
 */
private val shortStampList = listOf(
    Reward.NoReward,
    Reward.PlaceholderReward,
    Reward.UnachievedReward(title = "")
)
/**
 * Seven rewards, so DrawStampRows makes one full row of five and a second row of two.
 */
private val mediumStampList = listOf(
    Reward.NoReward,
    Reward.AchievedReward(title = "", isStarred = false),
    Reward.NoReward,
    Reward.AchievedReward(title = "", isStarred = true),
    Reward.PlaceholderReward,
    Reward.UnachievedReward(title = ""),
    Reward.UnachievedReward(title = "")
)
/**
 * Twenty-seven rewards, which chunk into five full rows and a last row of two, so the panel
 * reaches its 190dp cap and scrolls.
 */
private val longStampList = listOf(
    Reward.NoReward,
    Reward.NoReward,
    Reward.AchievedReward(title = "", isStarred = false),
    Reward.NoReward,
    Reward.NoReward,
    Reward.OpenedReward(title = ""),
    Reward.NoReward,
    Reward.NoReward,
    Reward.AchievedReward(title = "", isStarred = false),
    Reward.NoReward,
    Reward.OpenedReward(title = ""),
    Reward.AchievedReward(title = "", isStarred = true),
    Reward.NoReward,
    Reward.NoReward,
    Reward.NoReward,
    Reward.AchievedReward(title = "", isStarred = true),
    Reward.NoReward,
    Reward.PlaceholderReward,
    Reward.PlaceholderReward,
    Reward.PlaceholderReward,
    Reward.PlaceholderReward,
    Reward.UnachievedReward(title = ""),
    Reward.PlaceholderReward,
    Reward.PlaceholderReward,
    Reward.PlaceholderReward,
    Reward.UnachievedReward(title = ""),
    Reward.UnachievedReward(title = "")
)

/**
 * Draws the panel, plus a scrollbar and a dimming overlay that depend on the card status.
 */
@Composable
fun DrawMissionPanel(
    status: CardStatus,
    locale: Locale,
    actions: Actions = Actions,
) {
    // Shared between the column's verticalScroll and the scrollbar modifier, so the thumb follows
    // the column's offset.
    val panelScrollState = rememberScrollState()
    // Starts at 0.dp, so the first composition spaces rows with no known width; the layout
    // callback then stores the real width and recomposition redoes the spacing.
    var stampCardWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // Min intrinsic height lets the fillMaxHeight scrollbar and overlay take the column's height
    // instead of growing past it.
    Box(
        modifier = Modifier.height(IntrinsicSize.Min)
    ) {
        Column(
            modifier = Modifier
                .background(ThemeColors.cardBackground)
                .padding(horizontal = 18.dp)
                .heightIn(max = 190.dp)
                .fillMaxWidth()
                .onGloballyPositioned {
                    // The callback comes after padding in the chain, so this is the width inside
                    // the 18dp side padding, e.g. a 366dp column gives 330dp.
                    stampCardWidth = pxToDp(it.size.width, density)
                }
                .verticalScroll(panelScrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawStatusCard(
                status = status,
                stampCardWidth = stampCardWidth,
                locale = locale,
                actions = actions
            )
        }

        // Panel scrollbar
        if (status.contentStatus is CardStatus.ContentStatus.Active) {
            // A 4dp strip on the right edge, inset 16dp top and bottom, on which the thumb is
            // drawn.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp, end = 4.dp)
                    .width(4.dp)
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
                    .verticalScrollbar(panelScrollState, color = ThemeColors.scrollbarColor)
            )
        }

        // Disabled overlay
        if (status.isExpired && !status.hasClaimableReward && status.contentStatus is CardStatus.ContentStatus.Active) {
            // Placed after the column in the Box, so it draws over the stamps when the mission has
            // expired with nothing left to claim.
            Box(
                modifier = Modifier
                    .background(
                        ThemeColors.disableOverlay,
                        RoundedCornerShape(18.dp)
                    )
                    .padding(horizontal = 18.dp)
                    .fillMaxHeight()
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Builds the card body: title, then a start button for inactive content or the stamp grid for
 * active content.
 */
@Composable
private fun DrawStatusCard(
    status: CardStatus,
    stampCardWidth: Dp,
    locale: Locale,
    actions: Actions = Actions,
) {
    val titleStatus = status.titleStatus
    val contentStatus = status.contentStatus

    // Header spacing
    Spacer(modifier = Modifier.height(16.dp))

    // Title
    val title = when (titleStatus) {
        is CardStatus.TitleStatus.Cancelled -> ""
        is CardStatus.TitleStatus.Done -> stringResource(R.string.view_get_gift)
        is CardStatus.TitleStatus.Failed -> stringResource(R.string.cannot_get_gift)
        is CardStatus.TitleStatus.InProgress -> stringResource(R.string.processing_photos, titleStatus.progress)
        is CardStatus.TitleStatus.Pending -> stringResource(R.string.more_photos)
        is CardStatus.TitleStatus.Unknown -> stringResource(R.string.cannot_fetch)
    }
    // A cancelled status has an empty title and emits no Text, but the 12dp spacer below still
    // follows.
    if (titleStatus !is CardStatus.TitleStatus.Cancelled) {
        Text(
            text = title,
            style = TextStyle(
                fontSize = dpToSp(15.dp),
                lineHeight = dpToSp(16.dp),
                fontWeight = FontWeight.Medium,
                color = ThemeColors.richBlack
            )
        )
    }
    Spacer(modifier = Modifier.height(12.dp))

    // Start button for inactive content
    if (contentStatus is CardStatus.ContentStatus.Inactive) {
        // The button shows but stays disabled unless the inactive status allows a start; a tap
        // sends the start action with the locale.
        GradientButton(
            text = stringResource(R.string.show_stamp_card_button),
            size = ButtonSize.Large,
            enabled = contentStatus.startAvailable,
            onClick = { actions.invoke(MissionDetailAction.OnStartButtonClicked(locale)) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Stamp grid
    if (status.contentStatus is CardStatus.ContentStatus.Active) {
        // Only active content has a stamp list to show.
        DrawStampRows(
            rows = contentStatus.stamps,
            stampCardWidth = stampCardWidth,
            locale = locale,
            actions = actions
        )
        Spacer(modifier = Modifier.height(18.dp))
    }
}


// region Shared composables

@Composable
private fun DrawStampRows(
    rows: List<Reward>,
    stampCardWidth: Dp,
    locale: Locale,
    actions: Actions = Actions,
) {
    // Stamps are cut into rows of at most five, spaced 8dp apart vertically.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        rows.chunked(5).forEachIndexed { rowIndex, row ->
            val spacing = (stampCardWidth - CardWidth * 5) / 4
            DrawStampRow(
                rowIndex = rowIndex,
                row = row,
                rowWidth = spacing,
                locale = locale,
                actions = actions
            )
        }
    }
}

@Composable
private fun DrawStampRow(
    rowIndex: Int,
    row: List<Reward>,
    rowWidth: Dp,
    locale: Locale,
    actions: Actions = Actions,
) {
    // A full row uses SpaceBetween over the whole width, which gives the same gap as the computed
    // spacing; a shorter row uses that gap explicitly at wrap width, and the centering Column puts
    // it in the middle.
    Row(
        horizontalArrangement = if (row.size < 5) Arrangement.spacedBy(rowWidth) else Arrangement.SpaceBetween,
        modifier = if (row.size < 5) Modifier else Modifier.fillMaxWidth()
    ) {
        row.forEachIndexed { colIndex, reward ->
            val realIndex = rowIndex * 5 + colIndex
            // Each tap sends the cell's own reward with the locale.
            StampCell(
                index = realIndex,
                cellSize = CardWidth,
                reward = reward,
                onClick = { actions.invoke(MissionDetailAction.OnStampClicked(reward, locale)) }
            )
        }
    }
}

// radius is the minimum thumb height, edgePadding the thumb's corner radius
fun Modifier.verticalScrollbar(
    scrollState: ScrollState,
    width: Dp = 4.dp,
    radius: Dp = 60.dp,
    color: Color = ThemeColors.scrollbarColor,
    edgePadding: Dp = 2.dp
): Modifier = composed {
    // Fades the thumb in over 150ms when scrolling starts and out over 500ms after it stops.
    val alpha by animateFloatAsState(
        targetValue = if (scrollState.isScrollInProgress) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (scrollState.isScrollInProgress) 150 else 500
        ),
        label = ""
    )
    drawWithContent {
        // Content is drawn first so the thumb lies on top.
        drawContent()
        // Keeps drawing while the fade-out runs after scrolling ends.
        if (scrollState.isScrollInProgress || alpha > 0f) {
            val maxVal = scrollState.maxValue
            // A max value of zero means the content fits, so no thumb is drawn.
            if (maxVal > 0) {
                // Height of the strip this modifier is on, not of the scrolled column; only the
                // scroll range comes from the shared state.
                val visibleHeight = size.height
                // Thumb length is the visible share of the whole content, floored at radius:
                // visible 300px with maxValue 900 gives 300 / 1200 × 300 = 75px, raised to 120px
                // when radius is 120px.
                val scrollBarHeight =
                    max(
                        visibleHeight / (maxVal + visibleHeight) * visibleHeight,
                        radius.toPx()
                    )
                val scrollFraction = scrollState.value.toFloat() / maxVal
                // Moves the thumb over the track left above it: value 450 of 900 gives 0.5 × (300
                // − 120) = 90px from the top.
                val scrollBarTop = scrollFraction * (visibleHeight - scrollBarHeight)
                drawRoundRect(
                    color = color,
                    topLeft = Offset(x = size.width - width.toPx(), y = scrollBarTop),
                    size = Size(width = width.toPx(), height = scrollBarHeight),
                    cornerRadius = CornerRadius(x = edgePadding.toPx()),
                    alpha = alpha
                )
            }
        }
    }
}

// endregion

// The sample stamps are written with these names: the title stands in for the reward id, and a
// starred reward is one still hidden.
private fun Reward.Companion.UnachievedReward(title: String) = Reward.UnachievedReward(id = title)
/**
 * Maps the title argument onto the reward's id.
 */
private fun Reward.Companion.OpenedReward(title: String) = Reward.OpenedReward(id = title)
/**
 * The star flag is passed on as the reward's hidden flag.
 */
private fun Reward.Companion.AchievedReward(title: String, isStarred: Boolean) =
    Reward.AchievedReward(id = title, isHidden = isStarred)

// One stamp of the card.
@Composable
private fun StampCell(index: Int, cellSize: Dp, reward: Reward, onClick: () -> Unit) =
    ModelCell(index = index, size = cellSize, model = reward, onClicked = onClick)
