package io.cyvenor.tada.rider.view.wallet

/**
 * The top-up amount typed on the wallet screen against the region's bounds.
 */
enum class AmountState {
    Invalid,
    AboveMax,
    Valid,
}

/** The message of an amount the top-up refuses; only an amount above the limit has one. */
val AmountState.messageRes: Int
    get() = when (this) {
        AmountState.AboveMax -> io.cyvenor.tada.rider.R.string.wallet_topup_above_max
        AmountState.Invalid, AmountState.Valid -> io.cyvenor.tada.rider.R.string.tip_topup_limit
    }
