package extensions

import androidx.annotation.DrawableRes
import icons.selectIcon
import io.cyvenor.tada.rider.model.PaymentMethods
import payment3.PaymentMethod2

/**
 * The selected-state icon of a payment method of the older PaymentMethods enum: that of the
 * PaymentMethod2 entry of the same name.
 */
@DrawableRes
fun PaymentMethods.selectIconRes(): Int = PaymentMethod2.valueOf(name).selectIcon()
