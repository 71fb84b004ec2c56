/*
 * Holds the state of the payment selection sheet as one immutable value. That covers visibility,
 * the listed methods, the chosen method, the detail view and the delete confirmation. Its methods
 * derive answers from these fields and change nothing.
 */
package payment.selection

import app.prirevel.BrariVelUiState
import payment3.PaymentMethod2
import app.payment.ui2.PaymentMethodUiModel
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * With its defaults, this is a closed sheet with an empty list and cash as the payment method.
 */
data class PaymentSelectOpenUiState(
    val isVisible: Boolean = false,
    val paymentMethod: PaymentMethodModel = PaymentMethodModel.Others(PaymentMethod2.CASH),
    val isStudentFleet: Boolean = false,
    val product: ProductModel? = null,
    val couponAvailablePaymentMethods: List<String> = listOf(),
    val paymentType: PaymentType? = null,
    val brariVel: BrariVelUiState = BrariVelUiState(),
    val isCorporateChecked: Boolean = false,
    val isBrariVelSelected: Boolean = false,
    val paymentList: List<PaymentMethodUiModel> = listOf(),
    val isPayVisible: Boolean = false,
    val selectedPaymentMethod: PaymentMethodModel? = null,
    val paymentDetailViewVisible: Boolean = false,
    val paymentDetail: PaymentMethodType? = null,
    val corporateDisabledReason: Set<app.corporate.CorporateDisabledReason> = setOf(),
    val isChangePaymentMethodForAdvBooking: Boolean = false,
    // The delete confirmation over the sheet, and the method it would delete.
    val isDeleteDialogOpen: Boolean = false,
    val deleteTarget: PaymentMethodType? = null,
) {
    /**
     * Looks up the listed entry whose id matches the selected method's id. It is active when that
     * entry's status is Selected or corporate is checked, and false when there is no match.
     */
    fun isSelectedPaymentActive() = paymentList.find {
        it.paymentMethod.id == selectedPaymentMethod?.id
    }?.paymentMethod?.let {
        it.status == PaymentStatus.Selected || isCorporateChecked
    } ?: false
    fun hasNoCorporateDisabledReason() = corporateDisabledReason.isEmpty()

    /**
     * Lets callers build the state from just visibility and the list, with every other field left
     * at its default.
     */
    companion object {
        /** An open or closed sheet listing these methods, as the home view model builds it. */
        operator fun invoke(isOpen: Boolean, paymentMethods: List<PaymentMethodUiModel>) =
            PaymentSelectOpenUiState(isVisible = isOpen, paymentList = paymentMethods)
    }

    /** Whether the payment sheet is open. */
    val isOpen: Boolean
        get() = isVisible

    /**
     * The when covers every status plus null, so a missing detail gives false. A new status would
     * have to be placed in one branch here.
     */
    fun isPaymentSelectedOrNormal() = when(paymentDetail?.status) {
        PaymentStatus.Selected,
        PaymentStatus.Normal -> true

        PaymentStatus.Disabled,
        PaymentStatus.GatewayUnavailable,
        null -> false
    }
}

// A listed payment method's type under the name the state reads.
private val PaymentMethodUiModel.paymentMethod: PaymentMethodType get() = pm
