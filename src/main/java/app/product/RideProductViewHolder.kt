/*
 * Binds one ride product row in a RecyclerView. The constructor copies the row's views from the
 * binding once, and bind fills them for each item. It sets the icon, the product name, the
 * delivery limits and the price, and it shows the discount price struck through when there is one.
 * The row's background is set only for the selected product. Every view is reset on each call, so
 * a recycled holder keeps nothing from its previous item.
 */
package app.product

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.setVisible
import app.fare.display.show
import app.fare.display.toCurrency
import app.locale.Currency2
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.formatAmount
import app.ui.binding.NotificationItemBinding
import app.util.getRideTypeName
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.getIcon

class RideProductViewHolder(binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val itemContainer: ConstraintLayout
    private val productIcon: ImageView
    private val productNameText: TextView
    private val productInfoText: TextView
    private val priceText: TextView
    private val couponPriceText: TextView

    init {
        this.itemContainer = binding.itemContainer

        this.productIcon = binding.productIcon

        this.productNameText = binding.productNameText

        this.productInfoText = binding.productInfoText

        priceText = binding.priceText

        couponPriceText = binding.couponPriceText
    }

    fun bind(
        priceFormatter: PriceFormatter,
        context: Context,
        item: RideProductPriceModel,
        selectedProductId: Long
    ) {
        val rideProduct = item.rideProduct

        productIcon.setImageDrawable(rideProduct.getIcon(context))

        val resourceHelper = ResourceHelper(context)
        // Builds the display name from the product type, car type and region.
        productNameText.setText(
            getRideTypeName(
                resourceHelper,
                rideProduct.productType,
                rideProduct.carType,
                null,
                false,
                false,
                rideProduct.region
            )
        )

        // Fills the compact string with the delivery count limit and the text of the size limit's
        // string resource.
        val formattedText = context.getString(
            R.string.currency_count_compact,
            item.deliveryCountLimit,
            context.getString(item.deliverySizeLimit.strRes)
        )
        productInfoText.setText(formattedText)

        val price = item.price
        val priceAmount = price.value
        val currencyType = toCurrency(price.currency, Currency2.KHR)
        val formattedPrice = priceFormatter.format(priceAmount, currencyType)
        priceText.setText(formattedPrice)

        val priceDiscount = item.priceDiscount
        // With a discount, its amount is shown struck through; without one, the view is GONE, so
        // it takes no space.
        if (priceDiscount != null) {
            val couponAmount = priceDiscount.value
            val couponCurrency = toCurrency(priceDiscount.currency, Currency2.KHR)
            val formattedCoupon = priceFormatter.formatAmount(couponAmount, couponCurrency)
            couponPriceText.setText(formattedCoupon)
            // OR adds the strike-through flag and keeps any paint flags already set.
            couponPriceText.setPaintFlags(couponPriceText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            couponPriceText.show()
        } else {
            couponPriceText.setVisibility(View.GONE)
        }

        // Highlight the currently selected product
        val background = if (rideProduct.id == selectedProductId) ContextCompat.getDrawable(context, 2131100009) else null
        // The non-selected rows get a null background, which clears a highlight left from the
        // view's earlier use.
        itemContainer.setBackground(background)
    }
}
