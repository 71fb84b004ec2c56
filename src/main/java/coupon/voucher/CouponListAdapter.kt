/*
 * Shows paged CouponModel rows in a RecyclerView. onCreateViewHolder inflates a row and hands it
 * the adapter's current click listener, and onBindViewHolder fills that row from the loaded
 * coupon. Diffing between pages uses CouponListDiffCallback, which matches coupons by code. Set
 * the click listener before rows are created, because each holder copies it only once, at
 * creation.
 */
package coupon.voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.pricing.PriceFormatter
import app.ui.binding.CouponItemBinding
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.CouponStatus
import io.cyvenor.tada.rider.data.legacy.app.TargetType
import io.cyvenor.tada.rider.data.legacy.app.getCodeText
import io.cyvenor.tada.rider.data.legacy.app.getEndDateText
import io.cyvenor.tada.rider.data.legacy.app.getValueText
import io.cyvenor.tada.rider.R

class CouponListAdapter(
    private val priceFormatter: PriceFormatter,
    private val context: Context
) : PagingDataAdapter<CouponModel, CouponListAdapter.CouponViewHolder>(
    CouponListDiffCallback.diffCallback
) {
    private val inflater = LayoutInflater.from(context)

    /**
     * Renames the JVM setter so it does not clash with the setOnItemClickListener function, which
     * has the same JVM signature.
     */
    @set:JvmName("assignOnItemClickListener")
    var onItemClickListener: ((CouponModel) -> Unit)? = null

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // Items that are not loaded yet are skipped.
    fun bindItem(viewHolder: CouponViewHolder, position: Int) {
        // Besides returning the item, getItem tells the paging library which position was read,
        // which can start loading nearby pages.
        val model = getItem(position)
        if (model == null) {
            return
        }
        viewHolder.bind(context, model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = CouponItemBinding.inflate(inflater, parent, false)
        return CouponViewHolder(priceFormatter, binding).apply {
            // The listener is read only here, so rows created before a listener is set never
            // respond to clicks.
            setClickListener(onItemClickListener)
        }
    }

    fun setOnItemClickListener(listener: (CouponModel) -> Unit) {
        onItemClickListener = listener
    }

    class CouponViewHolder(
        private val priceFormatter: PriceFormatter,
        private val binding: CouponItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every bind and read by the click handler, so a recycled row reports the coupon it
         * currently shows.
         */
        lateinit var coupon: CouponModel

        fun bind(context: Context, coupon: CouponModel) {
            this.coupon = coupon

            with(binding) {
                statusText.apply {
                    // USED is checked before expiry, so a used, expired coupon shows the used
                    // label. Otherwise the label is hidden.
                    when {
                        coupon.status == CouponStatus.USED -> {
                            visibility = View.VISIBLE
                            text = context.getString(R.string.coupon_status_used)
                        }
                        coupon.expired -> {
                            visibility = View.VISIBLE
                            text = context.getString(R.string.coupon_status_expired)
                        }
                        else -> {
                            visibility = View.GONE
                        }
                    }
                }

                titleText.text = coupon.title

                codeText.apply {
                    // Text is written only when the row is visible, so a hidden code view keeps
                    // whatever text it had before.
                    visibility = if (coupon.voucherCode != null) View.VISIBLE else View.GONE
                    if (this.visibility == View.VISIBLE) {
                        text = coupon.getCodeText(context)
                    }
                }

                valueText.text = coupon.getValueText(priceFormatter, context)
                endDateText.text = coupon.getEndDateText(context)

                // The marker shows only for coupons whose target type is DELIVERY_RIDE.
                deliveryIndicator.visibility = if (coupon.targetType == TargetType.DELIVERY_RIDE) View.VISIBLE else View.GONE

                unavailableReasonText.apply {
                    // A null or blank reason, such as "  ", hides the view. Any other reason is
                    // shown as given.
                    visibility = if (coupon.unavailableReason.isNullOrBlank()) View.GONE else View.VISIBLE
                    if (this.visibility == View.VISIBLE) {
                        text = coupon.unavailableReason
                    }
                }
            }
        }

        fun setClickListener(listener: ((CouponModel) -> Unit)?) {
            // With a null listener no handler is attached, and a handler already on the row is not
            // removed.
            listener?.let {
                binding.root.setOnSafeClickListener {
                    listener(coupon)
                }
            }
        }
    }
}
