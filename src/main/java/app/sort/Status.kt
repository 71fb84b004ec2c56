package app.sort

/**
 * The status line of a voucher card. Its text is the voucher's expiry (or use) time; the variant
 * picks the colours, icon and label that StatusUi draws for it.
 */
sealed interface Status {
    val value: String

    /** A voucher ready to use: the card is drawn in the highlight palette. */
    data class Empty(val desc: String) : Status {
        override val value: String get() = desc
    }

    /** A used voucher, shown as pending. */
    data class LoadingState(val desc: String) : Status {
        override val value: String get() = desc
    }

    /** An expired voucher. */
    data class Error(val desc: String) : Status {
        override val value: String get() = desc
    }

    // The names VoucherCardMapper and the sample list build these under.
    typealias Default = Empty
    typealias Schedule = Empty
    typealias Loading = LoadingState
    typealias Warning = Error
}
