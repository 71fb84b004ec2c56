/*
 * Checks whether a payment method belongs to a fixed set of fourteen methods.
 */
package payment.selection

import payment3.PaymentMethod2

/**
 * The list is built again on each call and searched in order. Any method not named here returns
 * false.
 */
fun PaymentMethod2.isDirectPaymentMethod(): Boolean = this in listOf(
    PaymentMethod2.CREDITCARD,
    PaymentMethod2.TADAPAY,
    PaymentMethod2.CASH,
    PaymentMethod2.ALIPAY,
    PaymentMethod2.PAO,
    PaymentMethod2.ALIPAY_POST,
    PaymentMethod2.MOMOPAY_POST,
    PaymentMethod2.PIPAY,
    PaymentMethod2.WINGPAY,
    PaymentMethod2.NETSQR,
    PaymentMethod2.OCBC_PAO,
    PaymentMethod2.CORPORATE,
    PaymentMethod2.CORPORATE_CARD,
    PaymentMethod2.ABA_PAY
)
