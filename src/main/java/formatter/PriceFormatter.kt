package formatter

/** Price text, under the name these callers import; see app.pricing.PriceFormatter. */
typealias PriceFormatter = app.pricing.PriceFormatter
