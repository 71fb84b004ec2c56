/*
 * Binds the summary card of the delivery order screen: product and price, payment method, coupon
 * state and footer actions. bindOrderSummary calls bindPrice, bindPayment and bindCoupon in that
 * order, and each of them can also be called alone to refresh one part. bindListeners wires clicks
 * to a DeliveryFooterListener through the private extensions at the end, which give the listener's
 * methods the names used here. The enable and error methods each change single views and keep no
 * state of their own.
 */
package delivery.order.ui

import android.graphics.Paint
import android.view.View
import app.fare.display.clicks
import app.fare.display.getDrawableCompat
import app.fare.display.setGoneOrInvisible
import app.fare.display.setGoneOrInvisibleArray
import app.fare.display.setOnSafeClickListener
import app.fare.display.show
import app.fare.display.showAllArray
import app.fare.display.toCurrency
import app.locale.Currency2
import app.locale.PaymentMethodTypeChecks
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import app.ui.binding.RideCardBinding
import app.util.getRideTypeName
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.getIcon
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.PromotionState
import androidx.recyclerview.widget.RecyclerView
import orderlist.DeliveryFooterListener

internal class OrderSummaryViewHolder(
    private val binding: RideCardBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Enables the name text and the add-receiver container together, and leaves the other
     * containers as they are.
     */
    fun setButtonsEnabled(isEnabled: Boolean) {
        binding.nameText.isEnabled = isEnabled
        binding.addReceiverViewContainer.isEnabled = isEnabled
    }

    fun setNextEnabled(isEnabled: Boolean) {
        binding.nextView.isEnabled = isEnabled
    }

    /**
     * A null, empty or blank message hides the error text rather than showing an empty line.
     */
    fun showBookError(message: String?) {
        if (message.isNullOrBlank()) {
            binding.bookButtonErrorText.setGoneOrInvisible()
        } else {
            binding.bookButtonErrorText.text = message
            binding.bookButtonErrorText.show()
        }
    }

    /**
     * Hides both cards the same way bindPrice does for a null price.
     */
    fun hideCardViews() {
        arrayOf(binding.primaryCard, binding.secondaryCard).setGoneOrInvisibleArray()
    }

    fun bindOrderSummary(
        priceFormatter: PriceFormatter,
        price: RideProductPriceModel?,
        paymentMethod: PaymentMethodType,
        promotionState: PromotionState
    ) {

        bindPrice(priceFormatter, price)

        bindPayment(paymentMethod)

        bindCoupon(promotionState)
    }

    fun bindPrice(
        priceFormatter: PriceFormatter,
        price: RideProductPriceModel?
    ) {

        // Without a price both cards are hidden and nothing else is bound, so the views inside
        // keep whatever they showed before.
        if (price == null) {

            arrayOf(binding.primaryCard, binding.secondaryCard).setGoneOrInvisibleArray()
            return
        }


        val context = itemView.context

        arrayOf(binding.primaryCard, binding.secondaryCard).showAllArray()

        // 주요정보
        val rideProduct = price.rideProduct
        binding.carImage.setImageDrawable(rideProduct.getIcon(context))
        binding.fareText.text = getRideTypeName(
            ResourceHelper(context),
            rideProduct.productType,
            rideProduct.carType,
            alphaRide = null,
            isHighFareRide = false,
            expressRide = false,
            region = rideProduct.region
        )

        // Fills the info line from a format string, with the delivery count limit and the size
        // limit's string resource as its two arguments, in that order.
        binding.pickupText.text = context.getString(
            R.string.rider_delivery_create_order_item_top_card_info_contents,
            price.deliveryCountLimit,
            context.getString(price.deliverySizeLimit.strRes)
        )

        // 하단 요약정보
        val priceValue = price.price

        // The currency code itself goes into this text, not a formatted amount.
        binding.dropoffText.text = priceValue.currency

        // With a discount, the struck-through text shows the full price and etaText shows the
        // discounted one. For example, a price of 12.0 with a discount value of 9.0 shows 12.0
        // struck out and 9.0 as the amount, both formatted by priceFormatter with the same
        // currency.
        if (price.priceDiscount != null) {

            binding.beforePriceText.show()
            binding.beforePriceText.paintFlags =
                binding.beforePriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            binding.beforePriceText.text = priceFormatter.format(
                priceValue.value,
                priceValue.currency.toCurrency(Currency2.USD)
            )
            val priceDiscount = price.priceDiscount
            binding.etaText.text = priceFormatter.format(
                priceDiscount?.value ?: 0.0,
                priceValue.currency.toCurrency(Currency2.USD)
            )
        } else {

            // Without a discount, the old-price text is hidden and etaText shows the undiscounted
            // price.
            binding.beforePriceText.setGoneOrInvisible()
            binding.etaText.text = priceFormatter.format(
                priceValue.value,
                priceValue.currency.toCurrency(Currency2.USD)
            )
        }
    }

    /**
     * Sets the payment icon and label, then shows the brariVel row and its separator together,
     * only when PaymentMethodTypeChecks requires it for this payment method.
     */
    fun bindPayment(paymentMethodTypeValue: PaymentMethodType) {

        val context = itemView.context

        binding.statusIcon.setImageDrawable(context.getDrawableCompat(paymentMethodTypeValue.iconRes))
        binding.statusLabel.setText(paymentMethodTypeValue.mainText)

        val hasBrariVel =
            PaymentMethodTypeChecks.isBrariVelRequired(paymentMethodTypeValue.paymentMethod)

        binding.brariVelLayout.visibility = if (hasBrariVel) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.brariVelSeparator.visibility = if (hasBrariVel) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun bindCoupon(promotionState: PromotionState) {

        val context = itemView.context

        binding.avatarImage.setImageDrawable(promotionState.getIcon(context))

        val isImplicitPromotion = promotionState is PromotionState.ImplicitPromotion

        // Implicit and coupon promotions show their own title, while invalid and none states fall
        // back to the select-coupon string.
        binding.tripCountText.text = when (promotionState) {
            is PromotionState.ImplicitPromotion -> {
                promotionState.title
            }

            is PromotionState.CouponPromotion -> {
                promotionState.title
            }

            is PromotionState.InvalidPromotion,
            is PromotionState.NonePromotion -> context.getText(R.string.rider_ride_common_select_coupon_title)
        }

        val isInvalidPromotion = promotionState is PromotionState.InvalidPromotion
        val isNonePromotion = promotionState is PromotionState.NonePromotion

        // The count badge is visible only in the invalid and none states, the same two cases whose
        // count text is set below.
        binding.couponCount.visibility = if (isInvalidPromotion || isNonePromotion) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val isCouponPromotion = promotionState is PromotionState.CouponPromotion

        // Only InvalidPromotion and NonePromotion reach this point. The when above covers four
        // states, so the cast in the else branch always targets the one state that remains.
        if (!isImplicitPromotion && !isCouponPromotion) {

            if (isInvalidPromotion) {
                binding.couponCount.text =
                    promotionState.availableCount.toString()
            } else {
                binding.couponCount.text =
                    (promotionState as PromotionState.NonePromotion).availableCount.toString()
            }
        }

    }

    /**
     * A null listener returns before anything is bound, so nextView keeps its previous visibility
     * and no clicks are subscribed.
     */
    fun bindListeners(listener: DeliveryFooterListener?, hasNext: Boolean) {

        listener ?: return

        binding.addReceiverViewContainer.clicks().subscribe { listener.onAddReceiver() }
        binding.deliveryCarTypeContainer.clicks().subscribe { listener.onCarType() }

        binding.paymentTypeContainer.clicks().subscribe { listener.onPayment() }

        binding.voucherContainer.clicks().subscribe { listener.onVoucher() }

        // The brariVel row uses setOnSafeClickListener, while the other containers use
        // clicks().subscribe.
        binding.brariVelLayout.setOnSafeClickListener { listener.onBrariVel() }

        // Next is shown and subscribed only when hasNext is true. When it is false, the view is
        // hidden and gets no subscription.
        binding.nextView.visibility = if (hasNext) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (hasNext) {
            binding.nextView.clicks().subscribe { listener.onNext() }
        }
    }
}

// The summary's clicks under the names the order screen implements.
private fun DeliveryFooterListener.onAddReceiver() = onAddRecipientClick()

private fun DeliveryFooterListener.onCarType() = onProductSelectClick()

private fun DeliveryFooterListener.onPayment() = onPaymentClick()

private fun DeliveryFooterListener.onVoucher() = onVoucherClick()

private fun DeliveryFooterListener.onBrariVel() = onCorpPurposeClick()

private fun DeliveryFooterListener.onNext() = onSubmitClick()

/** The ride name under the argument names this row passes. */
private fun getRideTypeName(
    resHelper: ResourceHelper,
    productType: app.locale.ServiceType,
    carType: el.CarType,
    alphaRide: List<io.cyvenor.tada.rider.data.legacy.app.RideOption>?,
    isHighFareRide: Boolean,
    expressRide: Boolean,
    region: String?,
): String = app.util.getRideTypeName(resHelper, productType, carType, alphaRide, isHighFareRide, expressRide, region)
