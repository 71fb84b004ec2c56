package icons

import androidx.annotation.DrawableRes
import io.cyvenor.tada.rider.R
import payment3.CardBrand2
import payment3.PaymentMethod2

/**
 * The icon of a trip's payment method: a card shows the icon of its brand (Diners Club and
 * unknown brands the plain card icon), any other method its own icon.
 */
@DrawableRes
fun paymentMethodLabelRes(paymentMethod: PaymentMethod2, cardBrand: CardBrand2): Int =
    if (paymentMethod == PaymentMethod2.CREDITCARD) {
        when (cardBrand) {
            CardBrand2.Visa -> R.drawable.ic_payment_visa
            CardBrand2.Mastercard -> R.drawable.ic_payment_mastercard
            CardBrand2.Amex -> R.drawable.ic_payment_amex
            CardBrand2.UnionPay -> R.drawable.ic_payment_unionpay
            CardBrand2.JCB -> R.drawable.ic_payment_jcb
            else -> R.drawable.ic_payment_card
        }
    } else {
        paymentMethod.icon()
    }
