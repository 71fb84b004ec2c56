package icons

import androidx.annotation.DrawableRes
import io.cyvenor.tada.rider.R
import payment3.PaymentMethod2

/**
 * The icon of a payment method, as named in app/payment2/PaymentMethodUi.kt.
 */
@DrawableRes
fun PaymentMethod2.icon(): Int = when (this) {
    PaymentMethod2.CASH -> R.drawable.ic_payment_cash
    PaymentMethod2.CREDITCARD -> R.drawable.ic_payment_card
    PaymentMethod2.TADAPAY -> R.drawable.ic_payment_tada
    PaymentMethod2.ALIPAY, PaymentMethod2.ALIPAY_POST -> R.drawable.ic_payment_alipay
    PaymentMethod2.PIPAY, PaymentMethod2.PIPAY_POST -> R.drawable.ic_payment_pi
    PaymentMethod2.PAO, PaymentMethod2.OCBC_PAO -> R.drawable.ic_payment_oversea_pao
    PaymentMethod2.CMCB -> R.drawable.ic_payment_cmcb
    PaymentMethod2.MOMOPAY_POST -> R.drawable.ic_payment_momopay
    PaymentMethod2.CORPORATE, PaymentMethod2.CORPORATE_CARD -> R.drawable.ic_payment_employee_card
    PaymentMethod2.WINGPAY -> R.drawable.img_wingpay
    PaymentMethod2.NETSQR -> R.drawable.ic_payment_netsqr
    PaymentMethod2.ABA_PAY -> R.drawable.ic_payment_aba_pay
}

/**
 * No selected-state art is named for payment methods other than cards, so a selected method
 * shows its own icon.
 */
@DrawableRes
fun PaymentMethod2.selectIcon(): Int = when (this) {
    PaymentMethod2.CREDITCARD -> R.drawable.icn_payment_card
    else -> icon()
}
