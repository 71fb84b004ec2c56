/*
 * Renders a tappable voucher row, with an icon carrying a corner badge and then a label of at most
 * two lines, all chosen from the current UiModel state. CouponButton passes straight through to
 * CouponButtonContent. That function reads the overlay scope from the composition and derives the
 * icon, label and color through the UiModel extension functions. It then hands the same state to
 * StatusBadge. One remembered interaction source feeds both the scale animation and the clickable,
 * so the shrink follows real presses.
 */
package coupon.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.LocalOverlayScope
import app.booking.coachmark.OverlayScope
import app.booking.coachmark.arrowPositionFor
import app.booking.coachmark.weightTagBuilder

import extensions.dpToSp

import app.theme.ThemeColors

import androidx.compose.ui.text.font.FontWeight

/**
 * Voucher button: icon with a status badge followed by a label.
 * Scales down while pressed and is not clickable when [UiModel.Idle].
 */
@Composable
fun CouponButton(
    modifier: Modifier = Modifier,
    uiModel: UiModel,
    onClicked: () -> Unit,
) {
    CouponButtonContent(
        modifier = modifier,
        uiModel = uiModel,
        onClicked = onClicked,
    )
}

@Composable
fun CouponButtonContent(
    modifier: Modifier,
    uiModel: UiModel,
    onClicked: () -> Unit,
) {
    val overlayViewScope: OverlayScope = LocalOverlayScope.current

    // Remembered so the same source survives recomposition; clickable emits press interactions
    // into it, and isPressed reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates toward 0.95 while pressed and back to 1 on release; the stiff spring keeps the
    // shrink quick, and because scale comes first in the chain, the padding shrinks with the
    // content.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = spring(stiffness = 1500f),
        label = "Coupon button scale"
    )

    val label = uiModel.getLabel()
    val iconRes = uiModel.getIconRes()
    val contentColor = uiModel.getContentColor()
    // Only Idle disables the click; UnSelected and Selected both accept taps whatever their count
    // or name.
    val isEnabled = uiModel != UiModel.Idle

    Row(
        modifier = modifier
            .scale(scale)
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
                onClick = onClicked
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Box lets the badge overlay the icon's top-end corner instead of taking its own space
        // in the row.
        Box {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                modifier = Modifier
                    .weightTagBuilder(
                        overlayViewScope,
                        CoachMarkStep.Voucher,
                        arrowDirection = arrowPositionFor(CoachMarkStep.Voucher),
                    )
            )
            // The offset of 6dp right and 6dp up pushes the badge partly outside the icon's
            // bounds.
            StatusBadge(
                uiModel = uiModel,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = (-6).dp)
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
        // The fixed 80dp width with two lines and an ellipsis keeps long voucher names from
        // widening the row.
        Text(
            text = label,
            modifier = Modifier.width(80.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = contentColor,
                fontSize = dpToSp(12.dp),
                fontWeight = FontWeight.Medium,
                lineHeight = dpToSp(16.dp)
            )
        )
    }
}

/**
 * Each state maps to its own drawable resource ID, so Idle, UnSelected and Selected show three
 * distinct icons.
 */
fun UiModel.getIconRes(): Int = when (this) {
    UiModel.Idle -> 2131231962
    is UiModel.UnSelected -> 2131231965
    is UiModel.Selected -> 2131231964
}

/**
 * Marked composable because it reads string resources; a Selected model with an empty name falls
 * back to a different resource than the one every other state uses.
 */
@Composable
fun UiModel.getLabel(): String = when (this) {
    is UiModel.Selected -> name.ifEmpty { stringResource(2131822059) }
    else -> stringResource(2131822058)
}

fun UiModel.getContentColor(): Color = when (this) {
    is UiModel.UnSelected -> ThemeColors.black
    is UiModel.Selected -> ThemeColors.black
    // Idle is the only state drawn in the lighter gray, matching its disabled click.
    UiModel.Idle -> ThemeColors.gray300
}

/**
 * Badge on the icon.
 *
 * - [UiModel.Selected]   → check icon
 * - [UiModel.UnSelected] → voucher count, shown as "99+" above 99 and hidden when 0
 * - [UiModel.Idle]       → nothing
 */
@Composable
fun StatusBadge(
    uiModel: UiModel,
    modifier: Modifier
) {
    when (uiModel) {
        is UiModel.Selected -> Image(
            painter = painterResource(id = 2131231961),
            contentDescription = "check icon",
            modifier = modifier.size(16.dp)
        )

        is UiModel.UnSelected -> {
            // A null count is treated as 0, so UnSelected() with the default argument shows no
            // badge.
            val count = uiModel.voucherCnt ?: 0
            // This return leaves the whole StatusBadge composable, so nothing is emitted for a
            // zero count.
            if (count == 0) return

            // Counts above 99 are capped, so 150 shows "99+" while 42 shows "42"; negative counts
            // pass the zero check and print as they are.
            Text(
                text = if (count > 99) "99+" else count.toString(),
                modifier = modifier
                    .wrapContentSize(Alignment.Center)
                    .background(
                        color = ThemeColors.outlineDark,
                        shape = CircleShape
                    )
                    .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 1.dp)
                    .sizeIn(minWidth = 8.dp, minHeight = 13.dp),
                maxLines = 1,
                style = TextStyle(
                    color = ThemeColors.white,
                    fontSize = dpToSp(10.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }

        UiModel.Idle -> { /* no badge */ }
    }
}
