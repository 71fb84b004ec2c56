package io.cyvenor.tada.rider.view.voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckableItemBinding
import coupon.voucher.CouponDiffCallback
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.CouponStatus
import io.cyvenor.tada.rider.data.legacy.app.TargetType
import io.cyvenor.tada.rider.data.legacy.app.getCodeText
import io.cyvenor.tada.rider.data.legacy.app.getEndDateText
import io.cyvenor.tada.rider.data.legacy.app.getValueText
import app.pricing.PriceFormatter
import extensions.setOnSafeClickListener

/**
 * Shows paged coupons as checkable rows; in Select mode it also tracks one selected coupon by code
 * and redraws rows when the selection changes.
 */
class CouponAdapter(
	 private val priceFormatter: PriceFormatter,
	 private val context: Context,
	 private val referenceTime: Long,
	 private val voucherType: CurrentVoucherViewModel.VoucherType
) : PagingDataAdapter<CouponModel, CouponAdapter.CouponViewHolder>(CouponDiffCallback.getDiffCallback()) {
	private val inflater = LayoutInflater.from(context)

	/**
	 * Holds a starting selection only in Select mode; in any other mode it starts as null, so no
	 * row shows as checked.
	 */
	private var selectedCode = (voucherType as? CurrentVoucherViewModel.VoucherType.Select)?.selectedCode

	/**
	 * The setters get other JVM names because the property setters would otherwise have the same
	 * JVM signature as the explicit setDetailListener and setSelectListener methods.
	 */
	@set:JvmName("assignDetailListener")
	var detailListener: ((CouponModel) -> Unit)? = null
	@set:JvmName("assignSelectListener")
	var selectListener: ((CouponModel?) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
		val binding = CheckableItemBinding.inflate(inflater, parent, false)
		val vh = CouponViewHolder(binding)
		// Listeners are read only when a holder is created, so they must be set before rows are
		// inflated; holders created earlier keep whatever listener was set then.
		vh.setClickListeners(detailListener, selectListener)
		return vh
	}

	override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
		// Paging returns null for placeholders; such rows are left unbound.
		val item = getItem(position) ?: return
		holder.bind(priceFormatter, context, voucherType, item, selectedCode, referenceTime)
	}

	fun hasAvailableCoupons(): Boolean {
		// available is nullable: only an explicit false counts as unavailable, so null is treated
		// as available, matching how rows are rendered.
		return snapshot().items.any { it.available != false }
	}

	/**
	 * Returns null when nothing is selected or when the selected code is not among the loaded
	 * items.
	 */
	fun getSelectedCoupon(): CouponModel? {
		val list = snapshot().items
		return selectedCode?.let { code ->
			list.firstOrNull { it.code == code }
		}
	}

	fun setDetailListener(listener: ((CouponModel) -> Unit)) {
		detailListener = listener
	}

	fun setSelectListener(listener: ((CouponModel?) -> Unit)) {
		// Wraps the caller's listener so the adapter updates its own selection and redraws rows
		// before the caller sees the change.
		selectListener = {
			selectCoupon(listener, it)
		}
	}

	private fun selectCoupon(listener: ((CouponModel?) -> Unit), model: CouponModel?) {
		val list = snapshot().items
		// indexOfFirst gives -1 when no loaded row matches; those indexes are dropped before
		// notifying.
		val prev = list.indexOfFirst { it.code == selectedCode }
		val cur = list.indexOfFirst { it.code == model?.code }
		// Set before notifying, because the rebind of each row reads selectedCode. Example: moving
		// from index 2 to index 5 redraws row 2 unchecked and row 5 checked.
		selectedCode = model?.code
		// Redraw both the previously and the newly selected rows
		listOf(prev, cur).filter { i -> i != -1 }.forEach(::notifyItemChanged)
		listener.invoke(model)
	}

	class CouponViewHolder(private val binding: CheckableItemBinding) : RecyclerView.ViewHolder(binding.root) {
		/**
		 * Reassigned on every bind, so the click handlers report the coupon the row currently
		 * shows.
		 */
		lateinit var coupon: CouponModel

		fun bind(
			 priceFormatter: PriceFormatter,
			 context: Context,
			 type: CurrentVoucherViewModel.VoucherType,
			 item: CouponModel,
			 selectedCode: String?,
			 referenceTime: Long
		) {
			coupon = item

			// True only when available is explicitly false; it drives the disabled background,
			// colours and caption.
			val couponAvailable = item.available == false
			val isEnabled = !couponAvailable
			// The check box is offered only in Select mode and only for rows that are not
			// disabled.
			val isSelectable = type is CurrentVoucherViewModel.VoucherType.Select && isEnabled

			binding.root.setBackgroundResource(
				if (isEnabled) R.drawable.ripple_coupon else R.drawable.background_coupon_unavailable
			)

			binding.captionView.run {
				// The caption starts visible only for disabled rows. USED takes priority over
				// expired, and if neither applies it is hidden again.
				visibility = if (couponAvailable) VISIBLE else GONE
				when {
					item.status == CouponStatus.USED -> {
						text = context.getString(R.string.coupon_used)
					}

					item.expired -> {
						text = context.getString(R.string.coupon_short_unavailable)
					}

					else -> {
						visibility = GONE
					}
				}
			}

			binding.checkLayout.run {
				visibility = if (isSelectable) VISIBLE else GONE
				// The check state is written only while the check layout is visible.
				if (visibility == VISIBLE) {
					binding.checkBox.isChecked = item.code == selectedCode
				}
			}

			// Every row judges newness against the same referenceTime fixed when the adapter is
			// built.
			binding.ivNew.visibility = if (item.isNew(referenceTime)) VISIBLE else GONE

			binding.valueView.text = item.title

			binding.footerView.run {
				// The code footer appears only when the coupon has a voucherCode; its background
				// is dimmed when the row is disabled.
				visibility = if (item.voucherCode != null) VISIBLE else GONE
				if (visibility == VISIBLE) {
					setBackgroundColor(ContextCompat.getColor(context, if (isEnabled) R.color.voucherCodeBg else R.color.voucherCodeBgDisabled))
					text = item.getCodeText(context)
				}
			}

			binding.detailView.run {
				setTextColor(ContextCompat.getColor(context, if (isEnabled) R.color.actionTextColor else R.color.voucherVTextEnabledColor))
				text = item.getValueText(priceFormatter, context)
			}

			binding.subtitleView.text = item.getEndDateText(context)

			binding.iconView.run {
				visibility = if (item.targetType == TargetType.DELIVERY_RIDE) VISIBLE else GONE
				if (visibility == VISIBLE) {
					// The delivery icon is drawn at half opacity on disabled rows.
					this.alpha = if (isEnabled) 1F else 0.5F
				}
			}

			binding.titleView.run {
				// The reason line shows only for a non-blank unavailableReason.
				visibility =
					if (!item.unavailableReason.isNullOrBlank()) VISIBLE
					else GONE

				if (visibility == VISIBLE) {
					text = item.unavailableReason
				}
			}
		}

		fun setClickListeners(detailListener: ((CouponModel) -> Unit)?, selectListener: ((CouponModel?) -> Unit)?) {
			// When a listener is null, no click handler is installed on that view.
			if (detailListener != null) {
				binding.root.setOnSafeClickListener {
					detailListener.invoke(coupon)
				}
			}
			if (selectListener != null) {
				binding.checkLayout.setOnSafeClickListener {
					selectListener.invoke(coupon)
				}
			}
		}
	}
}

/** [CouponDiffCallback.diffCallback], in the call form the adapter uses. */
private fun CouponDiffCallback.getDiffCallback() = diffCallback

/** The layout that holds the select check box. */
private val CheckableItemBinding.checkLayout get() = headerLayout

/** The badge image shown on a new coupon. */
private val CheckableItemBinding.ivNew get() = arrowView
