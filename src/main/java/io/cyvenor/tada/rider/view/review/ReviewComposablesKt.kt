/*
 * Builds a post-trip review screen. A scrolling area shows the payment summary, the driver info
 * with its rating, and a tag-and-comment section, and a submit button sits below it outside the
 * scroll. The tag-and-comment section is picked from the ReviewSentiment that state.toVerdict()
 * returns. positiveContent and negativeContent are built from the same titleLabel, tagRow and
 * commentInput pieces and differ in tag list, tag sizing and subtitle. Apart from scroll position,
 * no state is held here: every input goes out through ReviewActions callbacks, and the screen
 * shows whatever ReviewUiState it is given next.
 */
package io.cyvenor.tada.rider.view.review

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.review.ReviewUiState.ReviewTagUiState
import io.cyvenor.tada.rider.view.review.TextField
import io.cyvenor.tada.rider.view.review.drawTagButton
import app.ui2.GradientOutlinedButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis
import io.cyvenor.tada.rider.view.review.PaymentMethodItem
import io.cyvenor.tada.rider.view.review.DriverInfo
import app.review2.ReviewSentiment
import app.review2.ReviewActions
import app.locale.ReviewQuality
import app.theme.Black
import app.theme.TextSecondary as Subtitle
import extensions.dpToSp

/**
 * The outer Column stacks the scrollable content above the submit button. Because the button is
 * outside the scroll, it stays on screen however long the tag list or comment field grows.
 */
@Composable
fun ReviewScreen(
    modifier: Modifier = Modifier,
    state: ReviewUiState,
    actions: ReviewActions,
) {
    Column(modifier = modifier) {
        // weight(1f) gives the scroll area only the height left after the button is measured,
        // which bounds it so verticalScroll has a finite viewport.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PaymentMethodItem(paymentUiState = state.paymentUiState, fareDetailClicked = actions.onFareDetailClicked)

            DriverInfo(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                driverInfoUiState = state.driverUiState,
                rating = state.rating,
                onRatingChanged = { rating -> actions.onRatingChanged(rating) }
            )

            Spacer(modifier = Modifier.height(24.dp))

            // verdict is recomputed on every recomposition. AnimatedContent only animates when its
            // value differs from the previous one.
            val verdict = state.toVerdict()
            AnimatedContent(
                targetState = verdict,
                label = "tagContents",
            ) {
                // The lambda switches on `it`, the target this content slot belongs to, not on
                // `verdict`. That way the outgoing variant keeps drawing itself while the
                // transition runs.
                when (it) {
                    ReviewSentiment.Positive -> {
                        positiveContent(state = state, actions = actions)
                    }
                    ReviewSentiment.Negative -> {
                        negativeContent(state = state, actions = actions)
                    }
                }
            }
        }
        // enabled follows state.isSubmittable() on each recomposition. The click handler is passed
        // through as-is, so any further checks belong to the caller.
        GradientOutlinedButton(
            text = stringResource(id = R.string.button_review),
            size = ButtonSize.Large,
            emphasis = ButtonEmphasis.Primary,
            enabled = state.isSubmittable(),
            modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(16.dp),
            onClick = actions.onReviewButtonClicked,
        )
    }
}

/**
 * Positive variant: the title, then a grid of equal-width tags three to a row, then the comment
 * field.
 */
@Composable
fun positiveContent(state: ReviewUiState, actions: ReviewActions) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        titleLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            title = stringResource(id = R.string.post_trip_positive_title),
        )

        Spacer(modifier = Modifier.height(16.dp))

        val margin = 12.dp
        val horizontalPadding = 24.dp
        // Three tags per row: screen width minus the side paddings and the gaps between tags
        val itemSize = (LocalConfiguration.current.screenWidthDp.dp - 2 * horizontalPadding - 2 * margin) / 3
        // itemSize is based on the whole screen width, not on the width of the parent. It only
        // matches the row if this column spans the screen.
        tagRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)
                .align(Alignment.CenterHorizontally),
            spacing = margin,
            tagList = state.positiveTagList,
            maxItemsInEachRow = 3,
            itemSize = Dp(itemSize.value.minus(1f)),
            onTagItemClicked = actions.onTagItemClicked,
        )

        Spacer(modifier = Modifier.height(20.dp))

        sectionTitleLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            title = stringResource(id = R.string.post_trip_comment_title),
        )

        Spacer(modifier = Modifier.height(16.dp))

        commentInput(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            state = state,
            onCommentTextChanged = actions.onCommentTextChanged,
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Negative variant: the title plus a subtitle, then tags sized to their own text and wrapped by
 * width, then the same comment field as the positive variant.
 */
@Composable
fun negativeContent(state: ReviewUiState, actions: ReviewActions) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        titleLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            title = stringResource(id = R.string.post_trip_negative_title),
        )

        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.post_trip_negative_subtitle),
            style = TextStyle(
                fontSize = dpToSp(12.dp),
                lineHeight = dpToSp(16.dp),
                fontWeight = FontWeight.Normal,
                color = Subtitle,
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        tagRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).align(Alignment.CenterHorizontally),
            spacing = 12.dp,
            maxItemsInEachRow = Int.MAX_VALUE,
            tagList = state.negativeTagList,
            itemSize = Dp.Unspecified,
            onTagItemClicked = actions.onTagItemClicked,
        )

        Spacer(modifier = Modifier.height(20.dp))

        sectionTitleLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            title = stringResource(id = R.string.post_trip_comment_title),
        )

        Spacer(modifier = Modifier.height(16.dp))

        commentInput(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            state = state,
            onCommentTextChanged = actions.onCommentTextChanged,
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * titleLabel and sectionTitleLabel currently produce the same style. Each has its own copy, so a
 * change to one does not affect the other.
 */
@Composable
fun titleLabel(
    modifier: Modifier,
    title: String,
) {
    Text(
        modifier = modifier,
        text = title,
        style = TextStyle(
            fontSize = dpToSp(14.dp),
            lineHeight = dpToSp(16.dp),
            fontWeight = FontWeight.Bold,
            color = Black,
        )
    )
}

@Composable
fun sectionTitleLabel(
    modifier: Modifier,
    title: String,
) {
    Text(
        modifier = modifier,
        text = title,
        style = TextStyle(
            fontSize = dpToSp(14.dp),
            lineHeight = dpToSp(16.dp),
            fontWeight = FontWeight.Bold,
            color = Black,
        )
    )
}

/**
 * Lays tags out in a FlowRow that wraps onto new rows. Within a row, tags are centred and
 * separated by spacing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun tagRow(
    modifier: Modifier,
    spacing: Dp,
    maxItemsInEachRow: Int,
    tagList: List<ReviewTagUiState>,
    itemSize: Dp,
    onTagItemClicked: (ReviewQuality) -> Unit,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        maxItemsInEachRow = maxItemsInEachRow,
    ) {
        tagList.forEach {
            val reviewQuality = it.reviewQuality
            drawTagButton(
                modifier = Modifier.width(itemSize).padding(bottom = spacing),
                buttonColor = reviewQuality.bgColorResId(),
                text = it.description,
                isSelected = it.isSelected,
            ) { onTagItemClicked(reviewQuality) }
        }
    }
}

/**
 * Controlled text field: it displays state.commentUiState.text and reports each edit through
 * onCommentTextChanged. Typed text only appears once the caller feeds it back into the state.
 */
@Composable
fun commentInput(
    modifier: Modifier,
    state: ReviewUiState,
    onCommentTextChanged: (String) -> Unit,
) {
    TextField(
        modifier = modifier,
        hasTitle = true,
        titleText = null,
        contentDescription = stringResource(
            id = R.string.a11y_text_input_description,
            state.commentUiState.minLength
        ),
        text = state.commentUiState.text,
        limitCount = state.commentUiState.maxLength,
        showInputCount = true,
        placeholder = stringResource(
            id = R.string.post_trip_comment_hint,
            state.commentUiState.minLength
        ),
        isError = !state.isTextValid(),
        inputCountContentDescription = stringResource(
            id = R.string.a11y_text_input_count_description,
            state.commentUiState.text.length,
            state.commentUiState.maxLength,
            state.commentUiState.minLength
        ),
        isErrorFixed = state.isTextValid(),
        onTextChanged = onCommentTextChanged,
        readOnly = false,
    )
}
