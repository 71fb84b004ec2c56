package io.cyvenor.tada.rider.model

/** A location, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.Location. */
typealias Location = io.cyvenor.tada.rider.data.legacy.app.Location
