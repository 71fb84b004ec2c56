package app.voucher

/**
 * Elements are typed Any, so callers must check and cast each one.
 */
data class VoucherPagingDataSourceModel(
    val last: Boolean,
    val list: List<Any>
)
