package io.cyvenor.tada.rider.view.wallet

/**
 * The top-up amount typed on the wallet screen against the region's bounds.
 */
enum class AmountState {
    Invalid,
    AboveMax,
    Valid,
}
