package app.sort

/**
 * The discount line of a voucher card, as labelOf describes it.
 */
sealed interface ItemAction {
    /** A discount text, such as a rate or an amount. */
    data class Copy(val text: String) : ItemAction {
        val value: String get() = text
    }

    /** A target price. */
    data class Open(val price: String) : ItemAction {
        val value: String get() = price
    }

    data object None : ItemAction

    // The names VoucherCardMapper and the sample list build these under.
    typealias Text = Copy
    typealias Event = Copy
    typealias Price = Open
    typealias Notice = Open
}
