package el

/** A city, under the name these callers import; see model.region.City. */
typealias CityCode = io.cyvenor.tada.rider.model.region.City
