package app.sort

/** How the voucher list is ordered; newest added first is the default. */
enum class SortOption {
    DateAddedNewest
}
