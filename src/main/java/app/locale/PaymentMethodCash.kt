package app.locale

import payment3.PaymentMethod2

/** Whether the ride is paid in cash to the driver. */
val PaymentMethod2.isCash: Boolean
    get() = this == PaymentMethod2.CASH
