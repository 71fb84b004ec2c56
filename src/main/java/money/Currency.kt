package money

/** A currency, under the name these callers import; see currency.Currency. */
typealias Currency = currency.Currency
