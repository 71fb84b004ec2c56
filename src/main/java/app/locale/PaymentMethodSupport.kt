package app.locale

import payment3.PaymentMethod2

/**
 * Whether the app can take payment by this method: every method but the CMCB and Pi Pay
 * post-payment ones, as the payment method lists show them.
 */
val PaymentMethod2.isSupported: Boolean
    get() = this != PaymentMethod2.CMCB && this != PaymentMethod2.PIPAY_POST
