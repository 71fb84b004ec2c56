package el

/** The rider's region, under the name these callers import; see model.region.Region. */
typealias Region = io.cyvenor.tada.rider.model.region.Region
