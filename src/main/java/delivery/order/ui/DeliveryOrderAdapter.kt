/*
 * Shows a delivery order as one list: a header row, one row per delivery info, and a footer row
 * with the order summary. The screen pushes header, delivery list, price, payment, promotion,
 * loading and validation state in through the public methods. Each setter stores its value in a
 * field, then finds the footer by its instance with lastIndexOf and updates that row's holder at
 * once if it is on screen. onBindViewHolder reapplies every stored value to the footer, so state
 * set while the footer was off screen appears when it is next bound.
 */
package delivery.order.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import payment3.PaymentMethod2 as PaymentMethod
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import app.ui.binding.ExpandableItemBinding
import app.ui.binding.ExpandableItemBinding2
import app.ui.binding.RideCardBinding
import app.util.getRideTypeName
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.CreateDeliveryOrderViewModel.ParcelValidationResult
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.PromotionState
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderFooterUiModel
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderHeaderUiModel
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderInfoUiModel
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderItemUiModel
import orderlist.DeliveryFooterListener
import orderlist.DeliveryHeaderCallback
import orderlist.DeliveryInfoListener as InfoListener
import orderlist.DeliveryItemListener

/**
 * With the defaults, the list holds only header then footer, with no price model, no promotion and
 * no listeners. The footer must stay in the list, because every footer update looks it up by
 * instance.
 */
class DeliveryOrderAdapter(
    priceFormatter: PriceFormatter,
    parent: RecyclerView,
    private val header: DeliveryOrderHeaderUiModel,
    private val footer: DeliveryOrderFooterUiModel,
    deliveryList: List<DeliveryOrderItemUiModel> = listOf(header, footer),
    priceModel: RideProductPriceModel? = null,
    payment: PaymentMethodType = PaymentMethodType.Others(PaymentMethod.CASH, ""),
    voucher: PromotionState = PromotionState.NonePromotion(0),
    private val headerCallback: DeliveryHeaderCallback? = null,
    private val infoListener: InfoListener? = null,
    private val deliveryListener: DeliveryItemListener? = null,
    private val footerListener: DeliveryFooterListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The list with its listeners under the names the order screen gives them. */
    constructor(
        priceFormatter: PriceFormatter,
        parent: RecyclerView,
        header: DeliveryOrderHeaderUiModel,
        footer: DeliveryOrderFooterUiModel,
        deliveryInfoListener: InfoListener?,
        headerCallback: DeliveryHeaderCallback?,
        itemListener: DeliveryItemListener?,
        footerListener: DeliveryFooterListener?,
    ) : this(
        priceFormatter,
        parent,
        header,
        footer,
        headerCallback = headerCallback,
        infoListener = deliveryInfoListener,
        deliveryListener = itemListener,
        footerListener = footerListener,
    )

    private val priceFormatter: PriceFormatter = priceFormatter
    private val recyclerView: RecyclerView = parent
    private var payment: PaymentMethodType = payment
    private var items: List<DeliveryOrderItemUiModel> = deliveryList
    private var priceModel: RideProductPriceModel? = priceModel
    private var voucher: PromotionState = voucher
    /**
     * Starts true and is passed to setButtonsEnabled, so the footer buttons begin enabled until
     * setLoading says otherwise.
     */
    private var loading: Boolean = true
    private var footerEnabled: Boolean = true
    /**
     * Kept so that each rebind of the footer shows the same error again through showBookError;
     * only updateValidationMessage changes it.
     */
    var validationMessage: String? = null
        private set

    /**
     * The view type comes from each model and must be 0, 1 or 2, or onCreateViewHolder and
     * onBindViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    /**
     * Counts only info rows, so header and footer never count: a list of header, two infos and
     * footer gives 2.
     */
    val deliveryCount: Int
            get() = items.filterIsInstance<DeliveryOrderInfoUiModel>().count()

    val deliveryInfos: List<DeliveryOrderInfoUiModel>
        get() = items.filterIsInstance<DeliveryOrderInfoUiModel>()

    fun setDeliveryList(deliveryList: List<DeliveryOrderItemUiModel>) {
        // The header always goes at position 0 and the footer last. updateHeader relies on this
        // with notifyItemChanged(0), and the footer lookups rely on it too.
        items = listOf(header) + deliveryList + footer
        // Rebinds every row, so each footer setting stored earlier is applied again.
        notifyDataSetChanged()
    }

    fun setLoading(isEnabled: Boolean) {
        this.loading = isEnabled
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            // Only an attached footer holder is updated here, with no notify. If it is off screen,
            // the stored flag takes effect in onBindViewHolder.
            val holder = recyclerView.findViewHolderForAdapterPosition(lastIdx) as? OrderSummaryViewHolder
            holder?.setButtonsEnabled(isEnabled)
        }
    }

    fun setFooterEnabled(isEnabled: Boolean) {
        this.footerEnabled = isEnabled
        // Same pattern as setLoading, for the next button only.
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            val holder = recyclerView.findViewHolderForAdapterPosition(lastIdx) as? OrderSummaryViewHolder
            holder?.setNextEnabled(isEnabled)
        }
    }

    fun updateValidationMessage(type: ParcelValidationResult) {
        val product = priceModel
        // The product name needs both a price model and its rideProduct. Without either, both
        // invalid cases yield a null message, the same as VALID.
        val productName = product?.rideProduct?.let {
            getRideTypeName(
                ResourceHelper(recyclerView.context), it.productType, it.carType,
                null, false, false, it.region
            )
        }

        val message = when (type) {
            ParcelValidationResult.VALID -> null
            ParcelValidationResult.PARCEL_COUNT_INVALID -> {
                productName?.let {
                    // The product's delivery count limit is formatted into the message as text,
                    // next to the product name.
                    recyclerView.context.getString(
                        R.string.delivery_order_count_is_larger_than_product_limit,
                        it,
                        product?.deliveryCountLimit.toString()
                    )
                }
            }
            ParcelValidationResult.PARCEL_SIZE_INVALID -> {
                productName?.let { name ->
                    val maxSize = deliveryInfos.maxByOrNull { it.parcel.size.level }
                        ?.let { it.parcel.sizeRes }
                        ?: product?.deliverySizeLimit?.strRes
                    maxSize?.let { recyclerView.context.getString(R.string.delivery_order_size_is_larger_than_product_limit, name, recyclerView.context.getString(it)) }
                }
            }
        }
        // Stored before the holder lookup, so an off-screen footer still shows the message when it
        // is bound later.
        validationMessage = message
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            val holder = recyclerView.findViewHolderForAdapterPosition(lastIdx) as? OrderSummaryViewHolder
            holder?.showBookError(validationMessage)
        }
    }

    fun setPriceModel(priceModel: RideProductPriceModel?) {
        this.priceModel = priceModel
        // The order layout is marked visible whenever the list has any rows, even if the new price
        // model is null.
        footer.isOrderLayoutVisible = items.isNotEmpty()
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            // When the footer is on screen, it binds the price, then notifyItemChanged rebinds the
            // whole summary from the stored fields. When it is off screen, only the stored
            // priceModel changes.
            recyclerView.findViewHolderForAdapterPosition(lastIdx)?.let {
                (it as OrderSummaryViewHolder).bindPrice(priceFormatter, priceModel)
                notifyItemChanged(lastIdx)
            }
        }
    }

    fun hideFooter() {
        // Sets the flag on the shared footer model, so every later bind calls hideCardViews until
        // setPriceModel makes it visible again.
        footer.isOrderLayoutVisible = false
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            recyclerView.findViewHolderForAdapterPosition(lastIdx)?.let {
                notifyItemChanged(lastIdx)
            }
        }
    }

    // View types: 0 = header, 1 = delivery info, 2 = footer
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DeliveryOrderHeaderViewHolder(
                ExpandableItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            1 -> RecipientViewHolder(
                ExpandableItemBinding2.inflate(layoutInflater, parent, false)
            )
            2 -> OrderSummaryViewHolder(
                RideCardBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalArgumentException("Invalid view type for delivery order list occurred!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as DeliveryOrderHeaderViewHolder)
                .bind(items[position] as DeliveryOrderHeaderUiModel, this.headerCallback)
            1 -> (holder as RecipientViewHolder)
                .bind(items[position] as DeliveryOrderInfoUiModel, infoListener, deliveryListener)
            // Every footer bind reapplies loading, next-button, error and summary state, so a
            // recycled holder never keeps stale values.
            2 -> (holder as OrderSummaryViewHolder).apply {
                setButtonsEnabled(loading)
                setNextEnabled(footerEnabled)
                showBookError(validationMessage)
                if (footer.isOrderLayoutVisible) bindOrderSummary(
                    priceFormatter,
                    priceModel,
                    payment,
                    voucher
                ) else hideCardViews()

                // True only when at least one delivery row sits between header and footer.
                bindListeners(footerListener, deliveryCount > 0)
            }
            else -> throw IllegalArgumentException("Invalid view type for delivery order list occurred!")
        }
    }

    fun updatePayment(payment: PaymentMethodType): Boolean {
        val before = this.payment
        this.payment = payment
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            recyclerView.findViewHolderForAdapterPosition(lastIdx)?.let {
                (it as OrderSummaryViewHolder).bindPayment(payment)
                notifyItemChanged(lastIdx)
            }
        }
        // Returns true only if the new payment differs by equals from the one stored before this
        // call.
        return before != this.payment
    }

    fun updateHeader(headerUiModel: DeliveryOrderHeaderUiModel) {
        // Copies fields into the existing header instance instead of replacing it, so the list row
        // and the later lookups still point to the same object.
        header.name = headerUiModel.name
        header.phone = headerUiModel.phone
        header.address = headerUiModel.address
        notifyItemChanged(0)
    }

    fun updateVoucher(voucher: PromotionState) {
        this.voucher = voucher
        val lastIdx = items.lastIndexOf(footer)
        if (lastIdx > -1) {
            recyclerView.findViewHolderForAdapterPosition(lastIdx)?.let {
                (it as OrderSummaryViewHolder).bindCoupon(voucher)
                notifyItemChanged(lastIdx)
            }
        }
    }
}
