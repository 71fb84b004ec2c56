package app.domain.model

/** A city, under the name these callers import; see model.region.City. */
typealias City2 = io.cyvenor.tada.rider.model.region.City
