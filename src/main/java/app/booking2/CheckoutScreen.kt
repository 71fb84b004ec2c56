/*
 * Draws a checkout card that shows shimmering grey placeholder blocks until loading finishes, and
 * then shows two rows of controls: payment, coupon and more chips on top, and an optional set-time
 * control beside a book button below. Checkout holds no state of its own. Every flag, UI model and
 * click handler comes from the caller and is passed unchanged to the child that uses it. The more
 * button is also registered as a coach-mark target through the overlay scope read from the
 * composition, so an overlay can point at it during the More step.
 */
package app.booking2

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.HighlightedViewConfig
import app.booking.coachmark.LocalOverlayScope
import app.booking.coachmark.arrowPositionFor
import app.booking.coachmark.ArrowPosition
import app.booking.coachmark.OverlayScope
import app.booking.coachmark.coachMarkTarget
import ui.delivery.compose.MoreButton
import coupon.ui.CouponButton
import coupon.ui.UiModel
import util.coloredShadow
import app.payment2.PaymentMethodItem
import app.payment2.PaymentSelectSheetState
import app.theme.DividerColor
import app.theme.SurfaceColor
import uistate.PaymentMethodState
import uistate.SetTimeRow

/**
 * The layout depends only on the parameters: isLoaded picks placeholders or real controls, and the
 * two sealed states decide whether the payment chip and the set-time control appear at all.
 */
@Composable
fun Checkout(
    isLoaded: Boolean,
    bookEnabled: Boolean,
    paymentSelectUiState: PaymentSelectSheetState,
    setTimeUiState: PaymentMethodState,
    couponUiState: UiModel,
    onPaymentClicked: () -> Unit,
    onSetTimeClicked: () -> Unit,
    onVoucherClicked: () -> Unit,
    onMoreClicked: () -> Unit,
    onBookClicked: () -> Unit
){
    // Read once here so the same overlay scope is passed to the more button's coach-mark
    // registration below.
    val overlay = LocalOverlayScope.current

    // Two black shadows at low alpha out of 255 are stacked: a soft 16dp blur pushed 4dp down, and
    // a tight 4dp blur with no offset.
    Card(
        modifier = Modifier
            .coloredShadow(
                color = Color(0, 0, 0, 36),
                offsetY = 4.dp,
                blurRadius = 16.dp
            )
            .coloredShadow(
                color = Color(0, 0, 0, 31),
                blurRadius = 4.dp
            ),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = SurfaceColor),
    ) {
        Box {
            // While not loaded, none of the callbacks can be reached, because the placeholders
            // take their place.
            if (!isLoaded) {
                PlaceholderRows()
            } else {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The payment chip and its trailing divider appear together; otherwise the
                        // coupon chip starts the row and no leading divider is drawn.
                        if (paymentSelectUiState is PaymentSelectSheetState.Visible) {
                            PaymentMethodItem(
                                uiModel = paymentSelectUiState.uiModel,
                                modifier = Modifier.weight(1f),
                                onPaymentClicked = onPaymentClicked
                            )
                            VerticalDivider(
                                modifier = Modifier
                                    .height(32.dp)
                                    .width(1.dp),
                                color = DividerColor
                            )
                        }
                        // With weight 1f on both chips, they split the width left after the
                        // dividers and the more button equally, or take all of it when payment is
                        // hidden.
                        CouponButton(
                            uiModel = couponUiState,
                            modifier = Modifier.weight(1f),
                            onClicked = onVoucherClicked
                        )
                        VerticalDivider(
                            modifier = Modifier
                                .width(1.0.dp)
                                .height(32.0.dp),
                            color = DividerColor
                        )
                        // The end padding in the highlight config widens or trims the highlighted
                        // area on the trailing side only; the arrow side comes from the More step
                        // itself.
                        MoreButton(
                            modifier = Modifier.testOverlayTarget(
                                scope    = overlay,
                                step     = CoachMarkStep.More,
                                focus    = CoachMarkStep.More.arrowPositionFor(),
                                highlightedViewConfig = HighlightedViewConfig(
                                    padding = PaddingValues(end = 8.dp)
                                )
                            ),
                            onMoreClicked = onMoreClicked
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the Selected state carries a set-time model; for any other state
                        // the book button fills the whole row.
                        if (setTimeUiState is PaymentMethodState.Selected) {
                            SetTimeRow(
                                uiModel = setTimeUiState.setTimeUiModel,
                                onSetTimeClicked = onSetTimeClicked
                            )
                            // A padded Spacer with no content has only its 12dp start padding as
                            // width, which gives a fixed gap before the button.
                            Spacer(modifier = Modifier.padding(start = 12.dp))
                        }

                        // The button takes all remaining width; bookEnabled gates clicks
                        // separately from isLoaded, which only decides whether the button is
                        // shown.
                        GradientButton(
                            modifier = Modifier.weight(1f),
                            text = stringResource(R.string.book_now),
                            size = ButtonSize.Large,
                            enabled = bookEnabled,
                            onClick = onBookClicked
                        )
                    }
                }
            }
        }
    }
}

// ===========================================================
// Placeholder shimmer rows, shown while the checkout is not loaded
// ===========================================================
@Composable
fun PlaceholderRows() {
    // The 16dp padding matches the loaded column, so the card keeps roughly the same inset when
    // the content is swapped in.
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        // First row: chips separated by dividers
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This box and the next split the free width equally, laid out like the payment and
            // coupon chips of the loaded row.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(32.dp)
                    .background(Color.LightGray, RoundedCornerShape(20.dp))
                    .shimmer()
            )
            // Unlike the loaded row, 16dp gaps sit before each divider here.
            Spacer(Modifier.width(16.dp))
            VerticalDivider(
                modifier = Modifier
                    .height(32.dp)
                    .width(1.dp),
                color = DividerColor
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(32.dp)
                    .background(Color.LightGray, RoundedCornerShape(20.dp))
                    .shimmer()
            )
            Spacer(Modifier.width(16.dp))
            VerticalDivider(
                modifier = Modifier
                    .width(1.dp)
                    .height(32.dp),
                color = DividerColor
            )
            Spacer(Modifier.width(16.dp))
            // A fixed 20dp width, so this block does not share the weighted space; it occupies the
            // trailing slot where the more button sits when loaded.
            Box(
                modifier = Modifier
                    .width(20.dp)
                    .height(32.dp)
                    .background(Color.LightGray, RoundedCornerShape(20.dp))
                    .shimmer()
            )
        }

        // Second row: square block + wide block
        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The block's size comes entirely from the 48dp square modifier, so it reads as a grey
            // tile rather than as text.
            Text(
                "",
                modifier = Modifier
                    .size(48.dp)
                    .background(Color.LightGray, RoundedCornerShape(20.dp))
                    .shimmer()
            )
            // As in the loaded row, the start padding alone gives this empty Spacer its 12dp
            // width.
            Spacer(Modifier.padding(start = 12.dp))
            // Weight 1f stretches this block over the rest of the row, where the book button
            // appears once loaded.
            Text(
                "",
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .background(Color.LightGray, RoundedCornerShape(20.dp))
                    .shimmer()
            )
        }
    }
}

// Registers the view as the coach-mark target of [step], its arrow on the [focus] side.
private fun Modifier.testOverlayTarget(
    scope: OverlayScope,
    step: CoachMarkStep,
    focus: ArrowPosition,
    highlightedViewConfig: HighlightedViewConfig,
): Modifier = coachMarkTarget(scope, step, focus, highlightedViewConfig)
