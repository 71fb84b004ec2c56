/*
 * Positions a booking checkout row as a bottom sheet whose vertical offset, in pixels, comes from
 * the screen height and the sheet's stored height. That height lives in saveable state. It starts
 * as the screen height minus offsetFraction converted to pixels, and each layout pass overwrites
 * it with the row's measured height, which then feeds later offset calculations. Every UI state
 * and click callback is handed straight to the row.
 */
package app.booking2

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.payment2.PaymentSelectSheetState
import uistate.PaymentMethodState
import coupon.ui.UiModel
import app.booking2.Checkout as BookingRow

@Composable
fun PaymentSheetContent(
    showSheet: Boolean,
    showContent: Boolean,
    offsetFraction: Int,
    minSheetHeightDp: Float,
    maxSheetHeightDp: Float,
    paymentSelectUiState: PaymentSelectSheetState,
    setTimeUiState: PaymentMethodState,
    voucherUiState: UiModel,
    onPaymentClicked: () -> Unit,
    onSetTimeClicked: () -> Unit,
    onVoucherClicked: () -> Unit,
    onMoreClicked: () -> Unit,
    onBookClicked: () -> Unit,
) {

    // Screen height is converted from dp to pixels with the current density and truncated to an
    // Int.
    val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }.toInt()

    val minSheetHeightPx = with(LocalDensity.current) { offsetFraction.dp.toPx() }

    // Example: a 2000 px screen and offsetFraction converted to 300 px give a starting height of
    // 1700. rememberSaveable keeps the value across configuration changes.
    var bottomHeight by rememberSaveable { mutableStateOf(screenHeightPx - minSheetHeightPx.toInt()) }

    // Example: screen 2000, bottomHeight 600, maxSheetHeightDp 0.5 gives 2000 - 600 + 300 = 1700,
    // so the top edge sits 1700 px down.
    val offset = IntOffset(
        0,
        if (minSheetHeightDp >= offsetFraction) {
            screenHeightPx - bottomHeight + (bottomHeight * maxSheetHeightDp).toInt()
        } else {
            // Placing the top edge at the screen height puts the whole sheet below the visible
            // area.
            screenHeightPx
        }
    )

    // Children are measured at full width while placing; their height is stored as the sheet height.
    val measurePolicy = MeasurePolicy { measurables, constraints ->
        layout(constraints.maxWidth, bottomHeight) {
            // Each child is placed at the same offset. With only the single BookingRow,
            // bottomHeight ends up as that row's height.
            measurables.forEachIndexed { _, measurable ->
                val placeable = measurable.measure(Constraints.fixedWidth(constraints.maxWidth))
                bottomHeight = placeable.height
                placeable.placeRelativeWithLayer(offset)
            }
        }
    }

    // The navigation bar and status bar insets are applied as padding around the custom layout.
    Layout(
        content = {
            BookingRow(
                isLoaded = showSheet,
                bookEnabled = showContent,
                paymentSelectUiState = paymentSelectUiState,
                setTimeUiState = setTimeUiState,
                couponUiState = voucherUiState,
                onPaymentClicked = onPaymentClicked,
                onSetTimeClicked = onSetTimeClicked,
                onVoucherClicked = onVoucherClicked,
                onMoreClicked = onMoreClicked,
                onBookClicked = onBookClicked
            )
        },
        modifier = Modifier
            .navigationBarsPadding()
            .statusBarsPadding(),
        measurePolicy = measurePolicy,
    )
}
