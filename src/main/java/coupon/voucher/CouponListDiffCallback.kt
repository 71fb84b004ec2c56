/*
 * Supplies the DiffUtil item callback used by CouponListAdapter: coupons with equal codes are one
 * row, and isContentSame decides whether that row is redrawn.
 */
package coupon.voucher

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

object CouponListDiffCallback {
    val diffCallback = object : DiffUtil.ItemCallback<CouponModel>() {
        override fun areItemsTheSame(oldItem: CouponModel, newItem: CouponModel): Boolean {
            return oldItem.code == newItem.code
        }

        // Returning false here rebinds the row even though its position stays the same.
        override fun areContentsTheSame(oldItem: CouponModel, newItem: CouponModel): Boolean {
            return oldItem.isContentSame(newItem)
        }
    }
}
