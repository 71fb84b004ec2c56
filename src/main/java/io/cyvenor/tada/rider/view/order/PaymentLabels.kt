/*
 * Turns a payment method type into display text: the masked number for Card and AbaPay, otherwise
 * the main text or an empty string.
 */
package io.cyvenor.tada.rider.view.order

import payment3.PaymentMethod2
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

fun PaymentMethodType.paymentLabel(): String {
    // A corporate card under Others with known last four digits shows the main text, a space, then
    // those digits.
    return when (this) {
        is PaymentMethodType.Card -> maskedNumber
        is PaymentMethodType.AbaPay -> maskedNumber
        is PaymentMethodType.Others -> if (paymentMethod == PaymentMethod2.CORPORATE_CARD && maskedCardLast4 != null) {
            "$mainText $maskedCardLast4"
        } else {
            mainText ?: ""
        }
        else -> mainText ?: ""
    }
}
