package io.cyvenor.tada.rider.view.main.reviewpage

import payment3.PaymentMethod2

/** The payment method of a code the server sends (null for a null or unknown code). */
internal fun PaymentMethod2.PaymentMethodTypeMapper.toPaymentType(code: String?): PaymentMethod2? = fromValue(code)
