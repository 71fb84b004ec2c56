/*
 * Models a product decoded from JSON and carried between components as a Parcelable, plus
 * extension functions that pick its icons and seat text. Raw server values sit in
 * underscore-prefixed fields and become enums through getters such as productType and carType,
 * which the icon functions then switch on. Fee calculation flows from calcApplicationFee into
 * either the card lookup or the per-payment-method map, ending at 0.0 when data is missing.
 * writeToParcel and CREATOR must handle fields in exactly the same order, so a new constructor
 * field belongs in both at the same position.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import el.CarType
import io.cyvenor.tada.R
import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import android.os.Parcel
import android.os.Parcelable
import app.locale.Currency2
import com.prisania.easiway.ewsharedlibrary.Models.CardModel
import com.prisania.easiway.ewsharedlibrary.Models.Gateway
import io.cyvenor.tada.rider.view.order.PaymentMethod
import java.util.Locale
import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults on some parameters apply only when code calls the constructor and leaves them
 * out; CREATOR passes every argument positionally, so constructor order is part of the parcel
 * format.
 */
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
    val displayPrice: String ?= null,
    @SerializedName("displaySeatCount")
    val displaySeatCount: String ?= null,
    @SerializedName("flexiblePriceEnabled")
    val flexiblePriceEnabled: Boolean,
    @SerializedName("minimumRiderSuggestionPrices")
    val minimumRiderSuggestionPrices: Map<String, Double>,
    @SerializedName("reservationFee")
    val reservationFee: Double = 0.0, // 필수값 아님
    @SerializedName("businessPurposeEnabled")
    val _businessPurposeEnabled: Boolean?,
    @SerializedName("paymentMethodsUnderMaintenance")
    val paymentMethodsUnderMaintenance: List<String>? = null,
    @SerializedName("productInformationId")
    val productInformationId: String? = null,
    @SerializedName("smartCallAvailable")
    val smartCallAvailable: Boolean,
    @SerializedName("familyProduct")
    val familyProduct: Boolean? = null
) : Parcelable {
    // Flexible-price products charge no application fee at all. Otherwise a card payment goes
    // through the gateway and brand table in getCreditCardApplicationFee, and any other method
    // through applicationFeeWithPaymentMethods; both paths give 0.0 when no entry applies.
    fun calcApplicationFee(paymentMethod: PaymentMethod): Double {
        return if (flexiblePriceEnabled) {
            0.0
        } else if (paymentMethod is PaymentMethod.Card) {
            getCreditCardApplicationFee(paymentMethod.card)
        } else {
            getApplicationFee(paymentMethod.paymentMethod)
        }
    }

    // Returns 0.0 when the method is null, the fee map is null, or the map has no entry for the
    // method's value; that value is used as the key exactly as given, without the lowercasing done
    // in availablePaymentMethods.
    fun getApplicationFee(paymentMethods: PaymentMethods?): Double {
        return paymentMethods?.let {
            applicationFeeWithPaymentMethods?.let { fee -> fee[it.value] }
        } ?: 0.0
    }

    // Recomputed on every access; lowercasing with the default locale lets isContainsCreditCard
    // compare against a value lowercased the same way, while the raw list is what gets parcelled.
    val availablePaymentMethods: List<String>
        get() = _availablePaymentMethods.map { it.lowercase(Locale.getDefault()) }

    // A missing server value (null) counts as false.
    val businessPurposeEnabled: Boolean
        get() = _businessPurposeEnabled == true

    // Converts the raw car type id through CarType.fromValue on every access.
    val carType: CarType
        get() = CarType.fromValue(_carType)

    // The credit card value is lowercased the same way as the list, so server casing does not
    // affect the match.
    private fun isContainsCreditCard() =
        availablePaymentMethods.contains(PaymentMethods.CREDITCARD.value.lowercase(Locale.getDefault()))

    // Tries three keys in turn: the combined gateway_brand key, then the gateway alone, then the
    // STRIPE gateway's entry, and gives 0.0 when the fee map or card is null or none match. With a
    // hypothetical map {G_B: 1.5, G: 1.0}, a card with gateway string G and brand B gets 1.5,
    // brand C gets 1.0, and another gateway gets the STRIPE entry or 0.0.
    fun getCreditCardApplicationFee(card: CardModel?): Double {
        ccApplicationFee ?: return 0.0
        card ?: return 0.0

        // If Gateway.fromValue gives null, gatewayStr is null and the string template writes the
        // text null into the combined key.
        val gateway = Gateway.fromValue(card.gateway)
        val gatewayStr = gateway?.str
        val cardBrandStr = card.cardBrand.str
        val key = "${gatewayStr}_${cardBrandStr}"
        return when {
            ccApplicationFee.containsKey(key) -> ccApplicationFee[key]
            ccApplicationFee.containsKey(gatewayStr) -> ccApplicationFee[gatewayStr]
            else -> ccApplicationFee[Gateway.STRIPE.str]
        } ?: 0.0
    }

    // Resolves the currency code through Currency2.findByCode on every access.
    val currencyModel: Currency2
        get() = Currency2.findByCode(currency)

    // The !! throws whenever FareType.fromValue returns null for the stored _fareType, so this may
    // only be read when the stored fare type resolves.
    val fareType: FareType
        get() = FareType.fromValue(_fareType)!!

    // ProductType.fromValue turns a null or unknown id into Any, so this getter never fails and
    // never yields an unrecognised type.
    val productType: ProductType
        get() = ProductType.fromValue(_productType)

    // Price raised by half: a price of 10.0 gives 15.0.
    val priceHigh50: Double
        get() = price + (price * 0.5)

    // Price lowered by a fifth: a price of 10.0 gives 8.0.
    val priceLow20: Double
        get() = price - (price * 0.2)

    // Prefers the server's display text; a null or blank displaySeatCount falls back to the
    // number, so seatCount 4 with no display text gives "4".
    val seatText
        get() = if (displaySeatCount.isNullOrBlank()) "$seatCount" else displaySeatCount

    // True when more than one method is offered, or when the offered methods include the credit
    // card one; an empty list gives false.
    fun isPaymentMethodChangeable(): Boolean = availablePaymentMethods.size > 1 || isContainsCreditCard()

    // Valid only when both the product type and the car type are known ones.
    fun isValid() = ProductType.values().any { it.value == _productType } &&
            when (carType) {
                // The product check above reads the raw _productType rather than productType,
                // because ProductType.fromValue maps unknown ids to Any and would let them pass;
                // any car type outside this list makes the product invalid.
                CarType.Economy,
                CarType.EconomyLarge,
                CarType.Premium,
                CarType.PremiumLarge,
                CarType.TukTuk,
                CarType.OnionTukTuk,
                CarType.Bike,
                CarType.WinBike,
                CarType.PremiumBike,
                CarType.StandardTaxi,
                CarType.StandardLargeTaxi,
                CarType.PremiumTaxi,
                CarType.PremiumLargeTaxi,
                CarType.Remorque -> true
                else -> false
            }

    override fun describeContents() = 0

    // Each field is written in constructor order; nullable values get a leading int flag (0 null,
    // 1 present), maps are written as their size followed by alternating keys and values, and
    // booleans as 0 or 1. createFromParcel reads the same sequence, so the two must change
    // together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeDouble(price)
        dest.writeDouble(discount)
        dest.writeDouble(netPrice)
        dest.writeString(currency)
        // The original server casing is written, not the lowercased availablePaymentMethods view.
        dest.writeStringList(_availablePaymentMethods)
        dest.writeInt(seatCount)
        dest.writeString(descriptionLocal)
        dest.writeInt(displayOrder)
        if (_fareType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_fareType)
        }
        dest.writeInt(_productType)
        dest.writeInt(_carType)
        dest.writeInt(if (voucherAvailable) 1 else 0)
        // Entries go out in the map's iteration order, and the reader rebuilds them into a
        // LinkedHashMap that keeps that order.
        if (ccApplicationFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ccApplicationFee.size)
            for ((k, v) in ccApplicationFee) {
                dest.writeString(k)
                dest.writeDouble(v)
            }
        }
        if (applicationFeeWithPaymentMethods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(applicationFeeWithPaymentMethods.size)
            for ((k, v) in applicationFeeWithPaymentMethods) {
                dest.writeString(k)
                dest.writeDouble(v)
            }
        }
        dest.writeString(region)
        dest.writeInt(if (customerPayFee) 1 else 0)
        // Each RideOption writes its own layout; the reader restores it with the parcelize
        // creator, so RideOption alone decides what each entry contains.
        if (availableOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(availableOptions.size)
            for (f in availableOptions) {
                f.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(regionId)
        dest.writeInt(carGroup)
        dest.writeInt(if (na) 1 else 0)
        dest.writeString(displayPrice)
        dest.writeString(displaySeatCount)
        dest.writeInt(if (flexiblePriceEnabled) 1 else 0)
        // This map is non-nullable, so unlike the fee maps it has no presence flag, only its size.
        dest.writeInt(minimumRiderSuggestionPrices.size)
        for ((k, v) in minimumRiderSuggestionPrices) {
            dest.writeString(k)
            dest.writeDouble(v)
        }
        dest.writeDouble(reservationFee)
        // Keeps three states: flag 0 for null, otherwise flag 1 followed by the boolean as 0 or 1.
        if (_businessPurposeEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (_businessPurposeEnabled) 1 else 0)
        }
        // writeStringList records a null list itself, so createStringArrayList on the reading side
        // returns null again without an extra flag.
        dest.writeStringList(paymentMethodsUnderMaintenance)
        dest.writeString(productInformationId)
        dest.writeInt(if (smartCallAvailable) 1 else 0)
        if (familyProduct == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (familyProduct) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductModel> = object : Parcelable.Creator<ProductModel> {
            override fun createFromParcel(dest: Parcel): ProductModel {
                // Arguments are read positionally in constructor order, and Kotlin evaluates them
                // left to right, so each presence flag is read before the value it guards. The !!
                // calls on code, currency and the payment method list hold because writeToParcel
                // writes these non-null fields as values, never as null.
                return ProductModel(
                    dest.readString()!!,
                    dest.readDouble(),
                    dest.readDouble(),
                    dest.readDouble(),
                    dest.readString()!!,
                    dest.createStringArrayList()!!,
                    dest.readInt(),
                    dest.readString(),
                    dest.readInt(),
                    if (dest.readInt() == 0) null else dest.readInt(),
                    dest.readInt(),
                    dest.readInt(),
                    dest.readInt() != 0,
                    if (dest.readInt() == 0) null else LinkedHashMap<String, Double>().apply {
                        // The count comes first, then that many key and value pairs; a count of 0
                        // yields an empty LinkedHashMap.
                        repeat(dest.readInt()) { put(dest.readString()!!, dest.readDouble()) }
                    },
                    if (dest.readInt() == 0) null else LinkedHashMap<String, Double>().apply {
                        repeat(dest.readInt()) { put(dest.readString()!!, dest.readDouble()) }
                    },
                    dest.readString(),
                    dest.readInt() != 0,
                    if (dest.readInt() == 0) null else ArrayList<RideOption>().apply {
                        repeat(dest.readInt()) { add(parcelableCreator<RideOption>().createFromParcel(dest)) }
                    },
                    dest.readInt(),
                    dest.readInt(),
                    dest.readInt() != 0,
                    dest.readString(),
                    dest.readString(),
                    dest.readInt() != 0,
                    LinkedHashMap<String, Double>().apply {
                        repeat(dest.readInt()) { put(dest.readString()!!, dest.readDouble()) }
                    },
                    dest.readDouble(),
                    if (dest.readInt() == 0) null else dest.readInt() != 0,
                    dest.createStringArrayList(),
                    dest.readString(),
                    dest.readInt() != 0,
                    if (dest.readInt() == 0) null else dest.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ProductModel?> {
                return arrayOfNulls(size)
            }
        }

        const val STANDARD_BOOKING_FEE: Double = 3.0
        const val PREMIUM_BOOKING_FEE: Double = 9.0
    }
}

/**
 * Any products show the generic booking icon; every other product uses its car type's large menu
 * icon, which is null for car types CarType.getBigIcon does not list.
 */
fun ProductModel.getBigIcon(context: Context): Drawable? {
    return if (productType == ProductType.Any) {
        ContextCompat.getDrawable(context, R.drawable.icn_book)
    } else {
        carType.getBigIcon(context)
    }
}

/**
 * Picks a drawable resource by the first matching rule: Any, IONTada, Bike or WinBike,
 * PremiumBike, then products with a pet option. When no rule matches, or the drawable cannot be
 * loaded, it falls back to the car type's regular icon.
 */
fun ProductModel.getIcon(context: Context): Drawable? {
    (if (productType == ProductType.Any) {
        R.drawable.icn_any_2
    } else if (productType == ProductType.IONTada) {
        R.drawable.ic_car_type_iontada
    } else if (carType in arrayOf(CarType.Bike, CarType.WinBike)) {
        R.drawable.icn_bike_2
    } else if (carType == CarType.PremiumBike) {
        R.drawable.ic_car_type_bike_plus
    } else {
        // Products offering a pet option use the "any" icon
        if (availableOptions?.find { it.type == RideOptionType.PET_CARRIER } != null ||
            availableOptions?.find { it.type == RideOptionType.PET_LEASHED } != null
        )
            R.drawable.icn_any_2
        else
            null
    })?.let {
        // The return inside let leaves getIcon at once with the loaded drawable, skipping the car
        // type fallback.
        ContextCompat.getDrawable(context, it)?.let { return it }
    }
    return carType.getIcon(context)
}

fun ProductModel.getSubText() = descriptionLocal

/**
 * Inserts seatText into the product_seats format string, so a display override from the server
 * replaces the plain count.
 */
fun ProductModel.getSeatCount(context: Context): String {
    return context.getString(R.string.product_seats, seatText)
}

/**
 * Returns null for car types outside the listed ones; Bike, WinBike and PremiumBike share one menu
 * image.
 */
fun CarType.getBigIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> ContextCompat.getDrawable(context, R.drawable.menu_car)
        CarType.EconomyLarge -> ContextCompat.getDrawable(context, R.drawable.menu_suv)
        CarType.Premium -> ContextCompat.getDrawable(context, R.drawable.menu_premium)
        CarType.PremiumLarge -> ContextCompat.getDrawable(context, R.drawable.menu_premium_large)
        CarType.StandardTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_standard_taxi)
        CarType.StandardLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_standard_taxi_large)
        CarType.PremiumTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_premium_taxi)
        CarType.PremiumLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.menu_premium_taxi_large)
        CarType.TukTuk -> ContextCompat.getDrawable(context, R.drawable.menu_tuktuk)
        CarType.OnionTukTuk -> ContextCompat.getDrawable(context, R.drawable.menu_onion_tuktuk)
        CarType.Bike -> ContextCompat.getDrawable(context, R.drawable.menu_bike)
        CarType.WinBike -> ContextCompat.getDrawable(context, R.drawable.menu_bike)
        CarType.PremiumBike -> ContextCompat.getDrawable(context, R.drawable.menu_bike)
        CarType.Remorque -> ContextCompat.getDrawable(context, R.drawable.ic_menu_remorque)
        else -> null
    }
}

/**
 * Regular-size counterpart of getBigIcon, again null for unlisted car types; Bike and WinBike
 * share one image while PremiumBike has its own.
 */
fun CarType.getIcon(context: Context): Drawable? {
    return when (this) {
        CarType.Economy -> ContextCompat.getDrawable(context, R.drawable.icn_economy_2)
        CarType.EconomyLarge -> ContextCompat.getDrawable(context, R.drawable.icn_leconomy_2)
        CarType.Premium -> ContextCompat.getDrawable(context, R.drawable.icn_premium)
        CarType.PremiumLarge -> ContextCompat.getDrawable(context, R.drawable.icn_premium_l_2)
        CarType.StandardTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_staxi_2)
        CarType.StandardLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_s_ltaxi_2)
        CarType.PremiumTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_ptaxi_2)
        CarType.PremiumLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_p_ltaxi_2)
        CarType.TukTuk -> ContextCompat.getDrawable(context, R.drawable.icn_tuktuk_2)
        CarType.OnionTukTuk -> ContextCompat.getDrawable(context, R.drawable.ic_car_type_etuktuk)
        CarType.Bike -> ContextCompat.getDrawable(context, R.drawable.icn_bike_2)
        CarType.WinBike -> ContextCompat.getDrawable(context, R.drawable.icn_bike_2)
        CarType.PremiumBike -> ContextCompat.getDrawable(context, R.drawable.ic_car_type_bike_plus)
        CarType.Remorque -> ContextCompat.getDrawable(context, R.drawable.ic_car_type_remorque)
        else -> null
    }
}

/**
 * The product type is checked first, so Any and IONTada destinations get their own recent icon
 * whatever their car type; others map by car type and yield null when it is not listed.
 */
fun RideDestination.getRecentIcon(context: Context): Drawable? {
    return when (productType) {
        ProductType.Any -> ContextCompat.getDrawable(context, R.drawable.icn_recent_any)
        ProductType.IONTada -> ContextCompat.getDrawable(context, R.drawable.ic_recent_iontada)
        else -> when (carType) {
            CarType.Economy -> ContextCompat.getDrawable(context, R.drawable.icn_recent_car)
            CarType.EconomyLarge -> ContextCompat.getDrawable(context, R.drawable.icn_recent_leconomy)
            CarType.Premium -> ContextCompat.getDrawable(context, R.drawable.icn_recent_premium)
            CarType.PremiumLarge -> ContextCompat.getDrawable(context, R.drawable.icn_recent_lpremium)
            CarType.StandardTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_staxi)
            CarType.StandardLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_s_ltaxi)
            CarType.PremiumTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_ptaxi)
            CarType.PremiumLargeTaxi -> ContextCompat.getDrawable(context, R.drawable.icn_recent_p_ltaxi)
            CarType.TukTuk -> ContextCompat.getDrawable(context, R.drawable.icn_recent_tuktuk)
            CarType.OnionTukTuk -> ContextCompat.getDrawable(context, R.drawable.icn_recent_onion_tuktuk)
            CarType.Bike -> ContextCompat.getDrawable(context, R.drawable.icn_recent_bike)
            CarType.WinBike -> ContextCompat.getDrawable(context, R.drawable.icn_recent_bike)
            CarType.PremiumBike -> ContextCompat.getDrawable(context, R.drawable.ic_recent_bike_plus)
            CarType.Remorque -> ContextCompat.getDrawable(context, R.drawable.ic_recent_remorque)
            else -> null
        }
    }
}
