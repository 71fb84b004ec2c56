package io.cyvenor.tada.rider.model

/** A ride as Firebase reports it, under the name these callers import; see data.legacy.app.FireBaseRide. */
typealias FireBaseRide = io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
