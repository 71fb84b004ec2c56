/*
 * Supplies a DiffUtil item callback for CouponModel lists: rows match by code, and contents are
 * compared with isContentSame.
 */
package coupon.voucher

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

object CouponDiffCallback {
    val diffCallback = object : DiffUtil.ItemCallback<CouponModel>() {
        override fun areItemsTheSame(oldItem: CouponModel, newItem: CouponModel): Boolean {
            // A coupon whose code changes is diffed as one removal plus one insertion.
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(oldItem: CouponModel, newItem: CouponModel): Boolean {
            return oldItem.isContentSame(newItem)
        }
    }
}
