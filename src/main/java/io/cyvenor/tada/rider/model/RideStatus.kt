package io.cyvenor.tada.rider.model

/**
 * The same status as io.cyvenor.tada.rider.data.legacy.app.RideStatus (its value, isCanceled and
 * fromValue come with it from that package).
 */
typealias RideStatus = io.cyvenor.tada.rider.data.legacy.app.RideStatus
