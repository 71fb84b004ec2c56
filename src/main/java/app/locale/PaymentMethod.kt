package app.locale

import payment3.PaymentMethod2

/** The payment method enum under the name some of its users import. */
typealias PaymentMethod = PaymentMethod2
