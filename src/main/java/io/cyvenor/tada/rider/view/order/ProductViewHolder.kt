/*
 * Fills one product row of the product list: its icon, seat text, ride type name, price, ETA, car
 * info button and its enabled or disabled look. bind() is the entry point; it writes the content
 * fields, asks formatPrice for the price text, and ends with bindState, which sets colors, alpha,
 * background and the description line by item kind. The fields are written on each bind because
 * holders are recycled and would otherwise keep values from an earlier row. Small wrappers at the
 * end forward to shared price, span and ride name helpers in the call forms this holder uses.
 */
package io.cyvenor.tada.rider.view.order

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.boldSpan
import extensions.hide
import app.fare.display.makeBold
import app.fare.display.percentToAlpha
import app.fare.display.show
import app.fare.display.toPriceText
import payment3.PaymentMethod2
import app.locale.isCash
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import app.ui.binding.ProductItemBinding
import app.util.android.isNotBlankString
import app.util.getRideTypeName
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.FareType
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.data.legacy.app.getIcon
import io.cyvenor.tada.rider.data.legacy.app.getSeatCount
import io.cyvenor.tada.rider.data.legacy.app.getSubText
import io.cyvenor.tada.rider.model.region.Region

class ProductViewHolder(
    private val priceFormatter: PriceFormatter,
    val binding: ProductItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * An item is either pickable, with an optional ETA and a selected flag, or disabled, with the
     * product alone; the product sits on the base class so the adapter can read it for either
     * kind.
     */
    sealed class ProductItem(val product: ProductModel) {
        data class Normal(private val _product: ProductModel, val eta: String?, val selected: Boolean) :
            ProductItem(_product)

        data class Disabled(private val _product: ProductModel) : ProductItem(_product)

        /** A product that can be picked, under the name the product screen builds it by. */
        typealias Enabled = Normal
    }

    /**
     * Picks one of four price texts in order: a fixed no-price label for metered fares, the
     * display price given on the product, an approximate price, or a computed total.
     */
    private fun formatPrice(
        productModel: ProductModel,
        context: Context,
        selectedPaymentMethod: PaymentMethod2,
    ): SpannableString {
        if (productModel.fareType == FareType.CAR_METERED_FARE) {
            val spannableString =
                SpannableString(context.getString(R.string.default_geofencing_fixed_product_no_price))
            return spannableString.makeBold()
        }
        val displayPrice = productModel.displayPrice
        if (displayPrice != null) {
            // Only the amount is bolded, found by where the currency code sits. For "RM 12.00"
            // with currency "RM" the index is 0 and the text after the code and one separator
            // character, "12.00", is bolded; for "12.00 RM" the index is 6 and the text before the
            // separator, "12.00", is bolded. If the code is absent the index is -1 and nothing is
            // bolded.
            val index = displayPrice.indexOf(productModel.currency)
            val thirdLabel = SpannableString(displayPrice)

            if (index == 0) {
                SpanStyler.boldSpan(
                    thirdLabel,
                    displayPrice.substring(index + productModel.currency.length + 1, displayPrice.length, ),
                )
            } else if (index > 0) {
                SpanStyler.boldSpan(
                    thirdLabel,
                    displayPrice.substring(0, index - 1),
                )
            }
            return thirdLabel
        }
        var priceValue = productModel.price
        val text: String
        // A product flagged na shows its base price followed by " ~", with only the number bolded;
        // no option price or fee is added in this case.
        val priceWithFee = if (productModel.na) {
            text = priceValue.toString() + " ~"
            SpanStyler.boldSpan(
                SpannableString(text),
                priceValue.toString(),
            )
        } else {
            // Only the first pet option found counts toward the total. For a price of 20.0, a pet
            // carrier at 5.0 and a fee of 1.5, the formatted amount is 26.5.
            val priceOption = productModel.availableOptions?.firstOrNull {
                it.type in listOf(
                    RideOptionType.PET_CARRIER,
                    RideOptionType.PET_LEASHED,
                )
            }
            priceValue += priceOption?.price ?: 0.0
            priceValue += productModel.getApplicationFee(selectedPaymentMethod)
            SpannableString(priceFormatter.format(priceValue, productModel.currencyModel) { toPriceText() })
        }
        return priceWithFee
    }

    /**
     * Applies the enabled or disabled look of the item.
     */
    private fun bindState(
        context: Context,
        productItem: ProductItem,
        selectedPaymentMethod: PaymentMethod2,
    ) {
        // Both branches set enablement, background, icon and footer alpha, label colors and
        // description visibility, so a recycled row does not keep the other kind's look.
        when (productItem) {
            is ProductItem.Normal -> {
                binding.container.isEnabled = true
                // An unselected enabled row has no background drawable at all.
                binding.container.background = if (productItem.selected) {
                    ContextCompat.getDrawable(context, R.color.product_item_active_background)
                } else null
                binding.secondIcon.imageAlpha = 100.percentToAlpha()
                binding.footerText.alpha = 1.0f
                binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                // The description shows only for a non-null, non-blank sub text, drawn in orange;
                // otherwise it is hidden.
                productItem.product.getSubText()?.let { subText ->
                    if (subText.isNotBlank()) {
                        binding.desc.isVisible = true
                        binding.desc.setText(productItem.product.getSubText())
                        binding.desc.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.orange,
                            )
                        )
                    } else {
                        binding.desc.isVisible = false
                    }
                } ?: kotlin.run {
                    binding.desc.isVisible = false
                }
                binding.thirdLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            is ProductItem.Disabled -> {
                binding.container.isEnabled = false
                binding.container.background =
                    ContextCompat.getDrawable(context, R.color.product_item_disabled_background)
                binding.secondIcon.imageAlpha = 40.percentToAlpha()
                binding.footerText.alpha = 0.4f
                binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.dark_blue_grey))
                binding.desc.isVisible = true
                // A disabled row explains itself by payment kind: a cash payment gets the no-cash
                // message, any other method the no-card message.
                binding.desc.text =
                    context.getString(if (selectedPaymentMethod.isCash) R.string.default_product_driver_not_support_cash else R.string.default_product_driver_not_support_card)
                binding.desc.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_blue_grey,
                    )
                )
                binding.thirdLabel.setTextColor(ContextCompat.getColor(context, R.color.dark_blue_grey))
            }
        }
    }

    fun bind(
        productItem: ProductItem,
        country: String,
        selectedPaymentMethod: PaymentMethod2,
    ) {
        val context = binding.root.context
        val item = productItem.product
        binding.secondIcon.setImageDrawable(item.getIcon(context))
        binding.footerText.text = getSeatCount(item, context)
        val resourceHelper = ResourceHelper(context)
        // The base name comes from product type, car type, options and region; a pet option below
        // can replace it.
        var productName = getRideTypeName(
            resourceHelper,
            item.productType,
            item.carType,
            item.availableOptions,
            familyProduct = item.familyProduct == true,
            isProductName = false,
            region = item.region,
        )
        // A pet carrier option takes precedence over a leashed pet option; either one replaces the
        // name with its own label and shows the pet icon, and with neither the icon is hidden.
        val petCarrier = item.availableOptions?.firstOrNull { option ->
            option.type == RideOptionType.PET_CARRIER
        }
        if (petCarrier != null) {
            productName = ContextCompat.getString(context, R.string.default_product_optionPetCarrier)
            binding.petIcon.show()
        } else {
            val petLeashedCarrier = item.availableOptions?.firstOrNull { option ->
                option.type == RideOptionType.PET_LEASHED
            }
            if (petLeashedCarrier != null) {
                productName = ContextCompat.getString(context, R.string.default_product_optionPetLeash)
                binding.petIcon.show()
            } else {
                binding.petIcon.hide()
            }
        }
        binding.secondLabel.text = productName
        binding.thirdLabel.text = formatPrice(item, context, selectedPaymentMethod)
        val eta = if (productItem is ProductItem.Normal) productItem.eta else null
        // The ETA shows only for a Normal item with a non-blank ETA whose country region has
        // isShowsETATimeAndDistance set, so a disabled item never shows it; in every other case
        // the text is also cleared.
        val regionValue = if (eta.isNotBlankString()) Region.fromCode(country) else null
        if (regionValue?.isShowsETATimeAndDistance == true) {
            binding.arrivedTime.show()
            binding.arrivedTime.text = eta
        } else {
            binding.arrivedTime.hide()
            binding.arrivedTime.text = ""
        }
        // The car info button is shown only when productInformationId is set.
        binding.carInfoButton.visibility = if (item.productInformationId == null) View.GONE else View.VISIBLE
        // bindState takes the payment method as well, for the disabled row's message.
        bindState(context, productItem, selectedPaymentMethod)
    }
}

/** The bold span of app.fare.display, in the call form this holder uses. */
internal object SpanStyler {
    /**
     * formatPrice discards the returned value and returns the text it passed in.
     */
    fun boldSpan(text: SpannableString, target: String): SpannableString = text.boldSpan(target)
}

// A price formatted for its currency, then shaped by [transform] (the rows bold its amount)
private fun PriceFormatter.format(
    amount: Double,
    currency: app.locale.Currency2,
    transform: String.() -> CharSequence,
): CharSequence = format(amount, currency).transform()

// The product row's seat text and ride type name in the forms bind() asks for them

/** The product's seat count text. */
private fun getSeatCount(item: ProductModel, context: Context): String = item.getSeatCount(context)

/**
 * The ride type's name of a product row: its product type, car type and options decide it; a
 * product offered here is neither preferred nor shared.
 */
private fun getRideTypeName(
    resourceHelper: ResourceHelper,
    productType: app.locale.ServiceType,
    carType: el.CarType,
    options: List<io.cyvenor.tada.rider.data.legacy.app.RideOption>?,
    familyProduct: Boolean,
    isProductName: Boolean,
    region: String?,
): String = app.util.getRideTypeName(resourceHelper, productType, carType, options, false, false, region)
