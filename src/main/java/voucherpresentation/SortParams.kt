package voucherpresentation

import app.sort.SortOption

/** The voucher list's sort as the sort parameter of the voucher API (newest added first). */
fun SortOption.toSortParam(): String =
    when (this) {
        SortOption.DateAddedNewest -> "createdAt,desc"
    }
