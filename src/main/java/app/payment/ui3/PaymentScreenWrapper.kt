package app.payment.ui3

import androidx.compose.runtime.Composable
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment.selection.PaymentSelectOpenUiState

/**
 * The payment selection sheet under the callback names the home screen passes. Confirming hands
 * the selected method on as its payment model; the text callbacks of the trip form share
 * onNickNameChanged. The sheet has no Apple Pay entry, so onAddApplePayCallback is never called.
 */
@Composable
fun paymentScreenWrapper(
    paymentSelectOpenUiState: PaymentSelectOpenUiState,
    onAddPress: () -> Unit,
    onCardSelected: (PaymentMethodModel) -> Unit,
    onAddCardClick: () -> Unit,
    onAddApplePayCallback: () -> Unit,
    onTabChanged: () -> Unit,
    onSelectedPurposeChanged: (PurposeType) -> Unit,
    onNickNameChanged: (String) -> Unit,
    onPaymentHelpTapped: () -> Unit,
    onPaymentCheckedChanged: (PaymentMethodType, Boolean) -> Unit,
    onPaymentChanged: (PaymentMethodType) -> Unit,
    onPaymentRefresh: () -> Unit,
    onPaymentEdit: (PaymentMethodType) -> Unit,
    onPaymentSelected: (PaymentMethodType) -> Unit,
    onPaymentDelete: (PaymentMethodType) -> Unit,
) {
    paymentSelectionScreen(
        uiState = paymentSelectOpenUiState,
        onAddPaymentClicked = onAddPress,
        onPaymentSelectConfirmed = { payment -> payment?.let { onCardSelected(PaymentMethodType.toModel(it)) } },
        onDismissed = onAddCardClick,
        onBrariVelClicked = onTabChanged,
        onTripTagChanged = onNickNameChanged,
        onBrariVelChanged = onSelectedPurposeChanged,
        onTripReasonChanged = onNickNameChanged,
        onPaymentRefreshInvoked = onPaymentRefresh,
        onDefaultPaymentChanged = onPaymentCheckedChanged,
        onUsePaymentClicked = onPaymentChanged,
        onPaymentDetailDismissed = onPaymentHelpTapped,
        onPaymentDeleteClicked = onPaymentDelete,
        onPaymentSelected = onPaymentSelected,
        onPaymentDetailClicked = onPaymentEdit,
    )
}
