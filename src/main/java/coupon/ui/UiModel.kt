/*
 * Three button states: disabled, selectable with an optional count, or holding a chosen voucher.
 */
package coupon.ui

import coupon.ui.NameSource

sealed interface UiModel {
    object Idle : UiModel
    data class UnSelected(val voucherCnt: Int? = null) : UiModel
    data class Selected(val name: String, val code: String, val type: NameSource) : UiModel
}
