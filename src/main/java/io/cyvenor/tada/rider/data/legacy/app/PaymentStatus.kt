package io.cyvenor.tada.rider.data.legacy.app

/** A payment method's state in the list, under the name these callers import; see model.PaymentStatus. */
typealias PaymentStatus = io.cyvenor.tada.rider.model.PaymentStatus
