package payment

import payment3.PaymentMethod2

/**
 * Whether the rider pays through an online wallet or bank app, whose payment the receipt screen
 * follows; cash, card and corporate payments are settled without it.
 */
fun isOnlinePayment(paymentMethod: PaymentMethod2): Boolean = when (paymentMethod) {
    PaymentMethod2.CASH,
    PaymentMethod2.CREDITCARD,
    PaymentMethod2.CORPORATE,
    PaymentMethod2.CORPORATE_CARD -> false
    else -> true
}
