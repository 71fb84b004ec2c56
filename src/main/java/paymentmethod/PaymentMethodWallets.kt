package paymentmethod

import payment3.PaymentMethod2

/** The wallet of the app itself, TADA credits, which is chosen without a gateway check. */
val PaymentMethod2.isWalletType: Boolean
    get() = this == PaymentMethod2.TADAPAY
