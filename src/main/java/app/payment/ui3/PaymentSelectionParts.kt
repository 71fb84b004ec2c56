package app.payment.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.payment.ui2.PaymentMethodUiModel
import app.prirevel.BrariVelUiState
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import app.theme.CloudGrey
import app.theme.Gray500
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment.selection.PaymentSelectOpenUiState
import ui.delivery.compose.MoreButton as IconMoreButton

// The selection sheet's names for the fields of its state.
internal val PaymentSelectOpenUiState.isShown: Boolean get() = isVisible
internal val PaymentSelectOpenUiState.isPaymentDetailShown: Boolean get() = paymentDetailViewVisible
internal val PaymentSelectOpenUiState.detailPayment: PaymentMethodType? get() = paymentDetail
// Whether the method in the detail can be used: it is selected or normal.
internal val PaymentSelectOpenUiState.isDetailPaymentDefault: Boolean get() = isPaymentSelectedOrNormal()
internal val PaymentSelectOpenUiState.paymentMethodModel: PaymentMethodModel get() = paymentMethod
internal val PaymentSelectOpenUiState.isBrariVelShown: Boolean get() = isBrariVelSelected
internal val PaymentSelectOpenUiState.brariVelUiState get() = brariVel

/** The method picked in the sheet differs from the one in use when it opened. */
internal val PaymentSelectOpenUiState.isSelectionChanged: Boolean
    get() = paymentMethod.id != selectedPaymentMethod?.id

/** The listed entry of the method picked in the sheet. */
internal val PaymentSelectOpenUiState.selectedPayment: PaymentMethodType?
    get() = paymentList.find { it.pm.id == paymentMethod.id }?.pm

internal val PaymentSelectOpenUiState.isTripTagInputShown: Boolean
    get() = isBrariVelSelected && brariVel.tripTagList.isNotEmpty()

internal val PaymentSelectOpenUiState.isTripReasonInputShown: Boolean
    get() = isBrariVelSelected && brariVel.isTripReasonRequired

// A listed entry's payment method type.
internal val PaymentMethodUiModel.paymentMethod: PaymentMethodType get() = pm

/** One row of the payment list: the payment card under the list's argument names. */
@Composable
internal fun addPaymentItem(
    title: String,
    type: PaymentMethodType,
    isSelected: Boolean,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    onPaymentSelected: (PaymentMethodType) -> Unit,
) {
    paymentCard(
        title = title,
        payment = type,
        isPaymentSelected = isSelected,
        onPaymentDetailClicked = onPaymentDetailClicked,
        onPaymentClicked = onPaymentSelected,
    )
}

@Composable
internal fun AddPaymentButtonLabel() {
    PaymentComposables.addPaymentRowLambda()
}

@Composable
internal fun DefaultPaymentBadgeLabel() {
    PaymentComposables.paymentHeaderLambda()
}

/** The detail button of a payment card: an icon of the given size with the given padding. */
@Composable
internal fun MoreButton(size: Dp, padding: Dp, onClick: () -> Unit) {
    IconMoreButton(iconSize = size, verticalPadding = padding, onMoreClicked = onClick)
}

/**
 * The modal sheet with rounded top corners of cornerRadius, and a divider under its content when
 * showBottomDivider is set; onClose runs on a tap outside it.
 */
@Composable
internal fun SheetScaffold(
    visible: Boolean,
    showBottomDivider: Boolean,
    cornerRadius: Dp,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    app.ui2.SheetScaffold(visible = visible, onDismiss = onClose) {
        Surface(
            shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
            color = CloudGrey,
        ) {
            Column(modifier = Modifier) {
                content()
                if (showBottomDivider) {
                    HorizontalDivider(color = Gray500)
                }
            }
        }
    }
}

// The purpose type the trip form has chosen so far.
internal val BrariVelUiState.purposeType: PurposeType get() = ongoingPurposeType
