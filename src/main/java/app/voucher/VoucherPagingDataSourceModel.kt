/*
 * Wraps one page of voucher models with a flag marking the final page.
 */
package app.voucher

import app.voucher.model2.VoucherDataModel

data class VoucherPagingDataSourceModel(
    val isLastPage: Boolean,
    val content: List<VoucherDataModel>
)
