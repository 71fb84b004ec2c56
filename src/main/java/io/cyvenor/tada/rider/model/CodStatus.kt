package io.cyvenor.tada.rider.model

/** A change-of-destination status, under the name these callers import; see data.legacy.app.CodStatus. */
typealias CodStatus = io.cyvenor.tada.rider.data.legacy.app.CodStatus
