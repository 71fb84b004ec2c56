/*
 * Maps each payment method to the string resource of its label, then reads the text through the
 * given ResourceProvider. The when has no else branch, so a new enum value stops this from
 * compiling until it is given a label.
 */
package extension

import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.PaymentMethods
import util.ResourceProvider

/**
 * The label of a payment method, with the labels getPaymentMethodName gives the same methods.
 */
fun PaymentMethods.toDisplayText(resourceProvider: ResourceProvider): String =
    resourceProvider.getString(
        when (this) {
            PaymentMethods.CASH -> R.string.lbl_cash
            PaymentMethods.CREDITCARD -> R.string.lbl_card_payment
            // Here and below, two methods share a label: both Alipay entries read the same text,
            // as do PAO and NETSQR, so the label alone can't tell them apart.
            PaymentMethods.ALIPAY, PaymentMethods.ALIPAY_POST -> R.string.lbl_aliplay
            PaymentMethods.PIPAY -> R.string.lbl_touchngo
            PaymentMethods.CMCB -> R.string.lbl_Cambodia_mobile_transfer
            PaymentMethods.PAO, PaymentMethods.NETSQR -> R.string.lbl_tada_pay
            PaymentMethods.PIPAY_POST -> R.string.lbl_TNG_post_paid
            PaymentMethods.MOMOPAY_POST -> R.string.lbl_momo_post_paid
            PaymentMethods.TADAPAY -> R.string.lbl_tada_credits
            PaymentMethods.CORPORATE_CARD -> R.string.lbl_corporate_card
            PaymentMethods.CORPORATE -> R.string.corporate_credit
            PaymentMethods.WINGPAY -> R.string.lbl_wing_tada
            PaymentMethods.OCBC_PAO -> R.string.lbl_tada_pay_ocbc
            PaymentMethods.ABA_PAY -> R.string.lbl_aba_pay
        }
    )
