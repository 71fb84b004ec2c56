package payment.ui

import androidx.annotation.DrawableRes
import icons.icon
import io.cyvenor.tada.rider.model.PaymentMethods
import payment3.PaymentMethod2

/**
 * The icon of a payment method of the older PaymentMethods enum: the icon of the PaymentMethod2
 * entry of the same name.
 */
@DrawableRes
fun PaymentMethods.iconRes(): Int = PaymentMethod2.valueOf(name).icon()
