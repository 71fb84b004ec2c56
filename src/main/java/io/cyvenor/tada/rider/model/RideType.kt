package io.cyvenor.tada.rider.model

/** A ride's type, under the name these callers import; see data.legacy.app.RideType. */
typealias RideType = io.cyvenor.tada.rider.data.legacy.app.RideType
