/*
 * Holds one bookable product as parsed from JSON by Gson and passed between Android components
 * through Parcelize. Raw wire fields, such as the integer product and car types and the payment
 * method strings, are kept as stored values. Computed properties convert them into typed values on
 * every read. The fee lookups read the two fee maps by payment method or card, and the extension
 * functions below pick drawables from the product and car type.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import el.CarType
import app.locale.ServiceType
import io.cyvenor.tada.rider.model.legacy.R
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.locale.Currency2
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.Gateway
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class ProductModel(
        @SerializedName("code")
        val code: String,

        @SerializedName("price")
        val price: Double,

        @SerializedName("discount")
        val discount: Double,

        @SerializedName("netPrice")
        val netPrice: Double,

        @SerializedName("currency")
        val currency: String,

        @SerializedName("availablePaymentMethods")
        private val _availablePaymentMethods: List<String> = emptyList(),

        @SerializedName("seatCount")
        val seatCount: Int,

        @SerializedName("descriptionLocal")
        val descriptionLocal: String?,

        @SerializedName("displayOrder")
        val displayOrder: Int,

        @SerializedName("fareType")
        val _fareType: Int?,

        @SerializedName("productType")
        val _productType: Int,

        @SerializedName("carType")
        val _carType: Int,

        @SerializedName("voucherAvailable")
        val voucherAvailable: Boolean,

        @SerializedName("ccApplicationFee")
        val ccApplicationFee: Map<String, Double>?,

        @SerializedName("applicationFeeWithPaymentMethods")
        val applicationFeeWithPaymentMethods: Map<String, Double>?,

        @SerializedName("region")
        val region: String?,

        @SerializedName("customerPayFee")
        val customerPayFee: Boolean,

        @SerializedName("availableOptions")
        val availableOptions: List<RideOption>? = null,

        @SerializedName("regionId")
        val regionId: Int,

        @SerializedName("carGroup")
        val carGroup: Int,

        @SerializedName("na")
        val na: Boolean = false,

        @SerializedName("displayPrice")
        val displayPrice: String? = null,

        @SerializedName("displaySeatCount")
        val displaySeatCount: String? = null,

        @SerializedName("flexiblePriceEnabled")
        val flexiblePriceEnabled: Boolean,

        @SerializedName("minimumRiderSuggestionPrices")
        val minimumRiderSuggestionPrices: Map<String, Double>,

        @SerializedName("reservationFee")
        val reservationFee: Double = 0.0,

        @SerializedName("businessPurposeEnabled")
        val _businessPurposeEnabled: Boolean?,

        @SerializedName("paymentMethodsUnderMaintenance")
        val paymentMethodsUnderMaintenance: List<String>? = null,

        @SerializedName("productInformationId")
        val productInformationId: String? = null,

        /**
         * 스마트호출 사용 가능여부
         */
        @SerializedName("smartCallAvailable")
        val smartCallAvailable: Boolean,

        /**
         * 패밀리 상품 여부
         */
        @SerializedName("familyProduct")
        val familyProduct: Boolean? = null
) : Parcelable {

    // Both sides are lowercased with the same default locale, so the check ignores the case of the
    // wire strings.
    private val isContainsCreditCard: Boolean
        get() = availablePaymentMethods.contains(PaymentMethod2.CREDITCARD.code.lowercase(Locale.getDefault()))

    // Recomputed on each access, so repeated calls build a new lowercased list every time.
    val availablePaymentMethods: List<String>
        get() = _availablePaymentMethods.map { it.lowercase(Locale.getDefault()) }

    // Treats a missing (null) JSON value as false.
    val businessPurposeEnabled: Boolean
        get() = _businessPurposeEnabled == true

    val carType: CarType
        get() = CarType.fromValue(_carType)

    val currencyModel: Currency2
        get() = Currency2.findByCode(currency)

    // Requires FareType.fromValue to recognise _fareType; a null result, including a null
    // _fareType it cannot map, throws NullPointerException.
    val fareType: FareType
        get() = FareType.fromValue(_fareType)!!

    // Price plus half of itself: a price of 10.0 gives 15.0.
    val priceHigh50: Double
        get() = price + 0.5 * price

    // Price minus a fifth of itself: a price of 10.0 gives 8.0.
    val priceLow20: Double
        get() = price - 0.2 * price

    val productType: ServiceType
        get() = ServiceType.findByCodeOrDefault(_productType)

    // Prefers the server's display text; a null or blank value such as "  " falls back to the
    // numeric seatCount, for example "4".
    val seatText: String
        get() = displaySeatCount.takeUnless {
            it.isNullOrBlank()
        } ?: seatCount.toString()

    // True when there is more than one method to choose from, or when credit card is offered even
    // as the only method.
    val isPaymentMethodChangeable: Boolean
        get() = availablePaymentMethods.size > 1 || isContainsCreditCard

    // A product is valid only when its raw product code matches a declared ServiceType and its car
    // type is one of the fourteen listed here. Any other car type makes it invalid.
    val isValid: Boolean
        get() {
            val isProductTypeValid = ServiceType.values().any { it.code == _productType }
            val isCarTypeValid = when (carType) {
                CarType.Economy -> true
                CarType.EconomyLarge -> true
                CarType.Premium -> true
                CarType.PremiumLarge -> true
                CarType.TukTuk -> true
                CarType.OnionTukTuk -> true
                CarType.Bike -> true
                CarType.WinBike -> true
                CarType.PremiumBike -> true
                CarType.StandardTaxi -> true
                CarType.StandardLargeTaxi -> true
                CarType.PremiumTaxi -> true
                CarType.PremiumLargeTaxi -> true
                CarType.Remorque -> true
                else -> false
            }
            return isProductTypeValid && isCarTypeValid
        }

    fun getApplicationFee(paymentMethod: PaymentMethod2?): Double {
        // Looks up the fee by the method's code exactly as given, not lowercased. A null method, a
        // null map or a missing key all yield 0.0.
        return paymentMethod?.let { applicationFeeWithPaymentMethods?.get(it.code) } ?: 0.0
    }

    // Chooses the fee rate for a card from ccApplicationFee, returning 0.0 when the map or the
    // card is null or no chosen entry holds a value.
    fun getCreditCardApplicationFee(creditCard: CardModel?): Double {
        ccApplicationFee ?: return 0.0
        creditCard ?: return 0.0

        // The gateway string can be null when Gateway.fromValue does not recognise the card's
        // gateway.
        val gatewayKey = Gateway.fromValue(creditCard.gateway)?.str
        val brandStr = creditCard.cardBrand.str
        // Lookup order: "<gateway>_<brand>", then "<gateway>", then the Stripe default
        val brandKey = "${gatewayKey}_$brandStr"

        // containsKey is checked first so that a present key is preferred over the next fallback.
        val feeRates = if (ccApplicationFee.containsKey(brandKey)) {
            ccApplicationFee[brandKey]
        } else if (ccApplicationFee.containsKey(gatewayKey)) {
            ccApplicationFee[gatewayKey]
        } else {
            ccApplicationFee[Gateway.STRIPE.str]
        }
        // The Stripe fallback key may itself be absent, which ends in 0.0.
        return feeRates ?: 0.0
    }

    companion object {
        const val PREMIUM_BOOKING_FEE = 9.0
        const val STANDARD_BOOKING_FEE = 3.0
    }

}

/**
 * Products of ServiceType.Any always use the booking icon; every other product defers to its car
 * type, which may give null.
 */
fun ProductModel.getBigIcon(context: Context): Drawable? {
    return when {
        (productType == ServiceType.Any) -> ContextCompat.getDrawable(context, R.drawable.icn_book)
        else -> carType.getBigIcon(context)
    }
}
fun ProductModel.getIcon(context: Context): Drawable? {
    // Conditions are tried in order, so product type wins over car type, and car type wins over
    // ride options. For example, a Bike product with a pet carrier option still gets the bike
    // icon.
    val resId =
        when {
            productType == ServiceType.Any -> R.drawable.icn_any_2
            productType == ServiceType.IONTada -> R.drawable.ic_car_type_iontada
            carType in arrayOf(CarType.Bike, CarType.WinBike) -> R.drawable.icn_bike_2
            carType == CarType.PremiumBike -> R.drawable.ic_car_type_bike_plus
            // The pet option checks only run for products not matched above, and both map to the
            // same icon as Any.
            availableOptions?.find { it.type == RideOptionType.PET_CARRIER } != null -> R.drawable.icn_any_2
            availableOptions?.find { it.type == RideOptionType.PET_LEASHED } != null -> R.drawable.icn_any_2
            else -> null
        }
    // When no override matched, the car type's own icon is used, which is null for unlisted car
    // types.
    return resId?.let { ContextCompat.getDrawable(context, it) } ?: carType.getIcon(context)
}

/**
 * Inserts seatText into the product_seats format string, so display text overrides the numeric
 * count here too.
 */
fun ProductModel.getSeatCount(context: Context): String = context.getString(R.string.product_seats, seatText)

/**
 * A null description becomes an empty string.
 */
fun ProductModel.getSubText(): String = descriptionLocal.orEmpty()

/**
 * Bike, WinBike and PremiumBike share one drawable; unlisted car types return null without loading
 * any resource.
 */
fun CarType.getBigIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> R.drawable.menu_car
        CarType.EconomyLarge -> R.drawable.menu_suv
        CarType.Premium -> R.drawable.menu_premium
        CarType.PremiumLarge -> R.drawable.menu_premium_large
        CarType.StandardTaxi -> R.drawable.menu_standard_taxi
        CarType.StandardLargeTaxi -> R.drawable.menu_standard_taxi_large
        CarType.PremiumTaxi -> R.drawable.menu_premium_taxi
        CarType.PremiumLargeTaxi -> R.drawable.menu_premium_taxi_large
        CarType.TukTuk -> R.drawable.color_car_tuktuk
        CarType.OnionTukTuk -> R.drawable.menu_onion_tuktuk
        CarType.Bike -> R.drawable.menu_bike
        CarType.WinBike -> R.drawable.menu_bike
        CarType.PremiumBike -> R.drawable.menu_bike
        CarType.Remorque -> R.drawable.ic_menu_remorque
        else -> null
    }?.let { ContextCompat.getDrawable(context, it) }
}

/**
 * Unlike the big icon, PremiumBike gets its own drawable here, while Bike and WinBike share one;
 * unlisted types return null.
 */
fun CarType.getIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> R.drawable.icn_economy_2
        CarType.EconomyLarge -> R.drawable.icn_leconomy_2
        CarType.Premium -> R.drawable.icn_premium
        CarType.PremiumLarge -> R.drawable.icn_premium_l_2
        CarType.StandardTaxi -> R.drawable.icn_staxi_2
        CarType.StandardLargeTaxi -> R.drawable.icn_s_ltaxi_2
        CarType.PremiumTaxi -> R.drawable.icn_ptaxi_2
        CarType.PremiumLargeTaxi -> R.drawable.icn_p_ltaxi_2
        CarType.TukTuk -> R.drawable.color_car_tuktuk
        CarType.OnionTukTuk -> R.drawable.ic_car_type_etuktuk
        CarType.Bike -> R.drawable.icn_bike_2
        CarType.WinBike -> R.drawable.icn_bike_2
        CarType.PremiumBike -> R.drawable.ic_car_type_bike_plus
        CarType.Remorque -> R.drawable.ic_car_type_remorque
        else -> null
    }?.let { ContextCompat.getDrawable(context, it) }
}
