package io.cyvenor.tada.rider.model

/** A ride product's price, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel. */
typealias RideProductPriceModel = io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
