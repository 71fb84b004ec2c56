package io.cyvenor.tada.rider.model.response

/** The ride answer, under the name these callers import; see data.legacy.app.response.GetRideResponse. */
typealias GetRideResponse = io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
