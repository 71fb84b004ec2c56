package app.payment2

import app.inject.PaymentMethodUiModel
import payment3.PaymentMethod2
import app.brarivel.BrariVelUiState
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * By default the sheet is hidden, with cash as the payment method.
 */
data class PaymentSelectOpenUiState(
    val isVisible: Boolean = false,
    val paymentMethod: PaymentMethodModel = PaymentMethodModel.Others(PaymentMethod2.CASH),
    val isStudentFleet: Boolean = false,
    val product: ProductModel? = null,
    val couponAvailablePaymentMethods: List<PaymentMethodModel> = emptyList(),
    val paymentType: PaymentType? = null,
    val brariVel: BrariVelUiState = BrariVelUiState(),
    val isCorporateChecked: Boolean = false,
    val isBrariVelSelected: Boolean = false,
    val paymentList: List<PaymentMethodUiModel> = emptyList(),
    val isPayVisible: Boolean = false,
    val selectedPaymentMethod: PaymentMethodModel? = null,
    val paymentDetailViewVisible: Boolean = false,
    val paymentDetail: PaymentMethodType? = null,
    val corporateDisabledReason: Set<PaymentMethodType> = emptySet(),
    val isChangePaymentMethodForAdvBooking: Boolean = false,
    // Whether the rider has already acknowledged the selected method's maintenance notice.
    val isMaintenanceAcknowledged: Boolean = false,
) {
    /** Whether the payment sheet is open. */
    val isOpen: Boolean
        get() = isVisible

    /** The selected method with the payment type it is used under. */
    val selectedPayment: SelectedPayment
        get() = SelectedPayment(selectedPaymentMethod, paymentType)

    /**
     * True when no payment method is recorded as a reason for disabling corporate payment.
     */
    val isCorporateDisabledEmpty: Boolean
        get() = corporateDisabledReason.isEmpty()

    /**
     * False when the selected method is null or missing from paymentList. A listed method counts
     * as active if its status is Selected, or for any status while corporate is checked.
     */
    val isSelectedPaymentActive: Boolean
        get() = paymentList.find { it.paymentMethod.id == selectedPaymentMethod?.id }?.paymentMethod?.let {
            it.status == PaymentStatus.Selected || isCorporateChecked
        } == true

    fun isPaymentStatusActive(): Boolean {
        // Normal and Selected are active. Disabled, GatewayUnavailable and a missing paymentDetail
        // are not. There is no else branch, so a new PaymentStatus must be placed here.
        return when (paymentDetail?.status) {
            PaymentStatus.Normal, PaymentStatus.Selected -> true
            PaymentStatus.Disabled, PaymentStatus.GatewayUnavailable, null -> false
        }
    }
}

// A listed payment method's type under the name the state reads.
private val PaymentMethodUiModel.paymentMethod: PaymentMethodType get() = pm

/** A selected payment method and the payment type (personal, employee pay) it is used under. */
data class SelectedPayment(
    val paymentMethod: PaymentMethodModel?,
    val paymentType: PaymentType?,
)
