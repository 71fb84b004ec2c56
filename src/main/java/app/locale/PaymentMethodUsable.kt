package app.locale

import payment3.PaymentMethod2

/**
 * True for a method that is not held as a card or ABA account of the rider's own; the payment
 * display counts only a card or ABA account that has not expired as usable (as the payment
 * method sheet does).
 */
fun isUsablePaymentMethod(paymentMethod: PaymentMethod2?): Boolean =
    paymentMethod != PaymentMethod2.CREDITCARD && paymentMethod != PaymentMethod2.ABA_PAY
