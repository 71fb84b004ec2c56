package app.locale

import payment3.PaymentMethod2

/** Groups of payment method types, as the payment lists, sheets and order screens ask for them. */
object PaymentMethodTypeChecks {

    /** Card types: the rider's own card and the corporate card. */
    fun isCreditCard(paymentMethod: PaymentMethod2?): Boolean =
        paymentMethod == PaymentMethod2.CREDITCARD || paymentMethod == PaymentMethod2.CORPORATE_CARD

    /** Corporate billing, on account or on the corporate card. */
    fun isCorporate(paymentMethod: PaymentMethod2?): Boolean =
        paymentMethod == PaymentMethod2.CORPORATE || paymentMethod == PaymentMethod2.CORPORATE_CARD

    /** A corporate trip asks for its purpose (brari vel). */
    fun isBrariVelRequired(paymentMethod: PaymentMethod2?): Boolean = isCorporate(paymentMethod)

    fun isAbaPayType(paymentMethod: PaymentMethod2?): Boolean = paymentMethod == PaymentMethod2.ABA_PAY

    /** Every known method is subject to the product's list of available methods. */
    fun isProductRestricted(paymentMethod: PaymentMethod2?): Boolean = paymentMethod != null

    /** True for a method that the app knows. */
    fun checkPaymentMethod(paymentMethod: PaymentMethod2?): Boolean = paymentMethod != null
}
