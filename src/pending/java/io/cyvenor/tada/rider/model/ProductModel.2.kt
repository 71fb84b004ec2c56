package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import ci.Currency
import com.prisania.easiway.ewsharedlibrary.Models.CardModel
import com.prisania.easiway.ewsharedlibrary.Models.Gateway
import el.CarType
import io.cyvenor.tada.rider.view.order.PaymentMethod
import java.util.Locale
import md.c_2

data class ProductModel(
    @c_2("code")
    val code: String,
    @c_2("price")
    val price: Double,
    @c_2("discount")
    val discount: Double,
    @c_2("netPrice")
    val netPrice: Double,
    @c_2("currency")
    val currency: String,
    @c_2("availablePaymentMethods")
    private val _availablePaymentMethods: List<String> = emptyList(),
    @c_2("seatCount")
    val seatCount: Int,
    @c_2("descriptionLocal")
    val descriptionLocal: String?,
    @c_2("displayOrder")
    val displayOrder: Int,
    @c_2("fareType")
    val _fareType: Int?,
    @c_2("productType")
    val _productType: Int,
    @c_2("carType")
    val _carType: Int,
    @c_2("voucherAvailable")
    val voucherAvailable: Boolean,
    @c_2("ccApplicationFee")
    val ccApplicationFee: Map<String, Double>?,
    @c_2("applicationFeeWithPaymentMethods")
    val applicationFeeWithPaymentMethods: Map<String, Double>?,
    @c_2("region")
    val region: String?,
    @c_2("customerPayFee")
    val customerPayFee: Boolean,
    @c_2("availableOptions")
    val availableOptions: List<RideOption>? = null,
    @c_2("regionId")
    val regionId: Int,
    @c_2("carGroup")
    val carGroup: Int,
    @c_2("na")
    val na: Boolean = false,
    @c_2("displayPrice")
    val displayPrice: String ?= null,
    @c_2("displaySeatCount")
    val displaySeatCount: String ?= null,
    @c_2("flexiblePriceEnabled")
    val flexiblePriceEnabled: Boolean,
    @c_2("minimumRiderSuggestionPrices")
    val minimumRiderSuggestionPrices: Map<String, Double>,
    @c_2("reservationFee")
    val reservationFee: Double = 0.0, // 필수값 아님
    @c_2("businessPurposeEnabled")
    val _businessPurposeEnabled: Boolean?,
    @c_2("paymentMethodsUnderMaintenance")
    val paymentMethodsUnderMaintenance: List<String>? = null,
    @c_2("productInformationId")
    val productInformationId: String? = null,
    @c_2("smartCallAvailable")
    val smartCallAvailable: Boolean,
    @c_2("familyProduct")
    val familyProduct: Boolean? = null
) : Parcelable {
    fun calcApplicationFee(paymentMethod: PaymentMethod): Double {
        // With flexible pricing, no application fee is charged whatever the payment method.
        return if (flexiblePriceEnabled) {
            0.0
        } else if (paymentMethod is PaymentMethod.Card) {
            getCreditCardApplicationFee(paymentMethod.card)
        } else {
            getApplicationFee(paymentMethod.paymentMethod)
        }
    }

    // A null payment method or a method with no entry in the fee map both yield 0.0.
    fun getApplicationFee(paymentMethods: PaymentMethods?): Double {
        return paymentMethods?.let {
            applicationFeeWithPaymentMethods?.let { fee -> fee[it.value] }
        } ?: 0.0
    }

    // Lowercased with the default locale. isContainsCreditCard lowercases its target the same way,
    // so the comparison stays consistent.
    val availablePaymentMethods: List<String>
        get() = _availablePaymentMethods.map { it.lowercase(Locale.getDefault()) }

    // A null from the server is treated as false.
    val businessPurposeEnabled: Boolean
        get() = _businessPurposeEnabled == true

    val carType: CarType
        get() = CarType.fromValue(_carType)

    private fun isContainsCreditCard() =
        availablePaymentMethods.contains(PaymentMethods.CREDITCARD.value.lowercase(Locale.getDefault()))

    fun getCreditCardApplicationFee(card: CardModel?): Double {
        // A missing fee table or missing card means no credit-card fee.
        ccApplicationFee ?: return 0.0
        card ?: return 0.0

        val gateway = Gateway.fromValue(card.gateway)
        val gatewayStr = gateway?.str
        val cardBrandStr = card.cardBrand.str
        val key = "${gatewayStr}_${cardBrandStr}"
        // Lookup falls back from most to least specific. It tries "gateway_brand" first, then the
        // gateway alone, then the STRIPE entry, and returns 0.0 when none of them has a value.
        return when {
            ccApplicationFee.containsKey(key) -> ccApplicationFee[key]
            ccApplicationFee.containsKey(gatewayStr) -> ccApplicationFee[gatewayStr]
            else -> ccApplicationFee[Gateway.STRIPE.str]
        } ?: 0.0
    }

    val currencyModel: Currency
        get() = Currency.fromCode(Currency.defaultCode, currency)

    val fareType: FareType
        get() = FareType.fromValue(_fareType)

    val productType: ProductType
        get() = ProductType.fromValue(_productType)

    // For example, a price of 10000 gives 15000.
    val priceHigh50: Double
        get() = price + (price * 0.5)

    // For example, a price of 10000 gives 8000.
    val priceLow20: Double
        get() = price - (price * 0.2)

    // A null or blank display text falls back to the numeric seat count.
    val seatText
        get() = if (displaySeatCount.isNullOrBlank()) "$seatCount" else displaySeatCount

    // This is true with a single available method too, when that method is credit card.
    fun isPaymentMethodChangeable(): Boolean = availablePaymentMethods.size > 1 || isContainsCreditCard()

    // Valid only when both the product type and the car type are known ones.
    fun isValid() = ProductType.values().any { it.value == _productType } &&
            when (carType) {
                // Any car type not listed here makes the product invalid, even if the product type
                // is known.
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

    // The write order is the wire format, and createFromParcel reads the same fields positionally
    // in this exact order. Adding, removing or reordering a field here needs the same change
    // there, or every later field is read shifted.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeDouble(price)
        dest.writeDouble(discount)
        dest.writeDouble(netPrice)
        dest.writeString(currency)
        dest.writeStringList(_availablePaymentMethods)
        dest.writeInt(seatCount)
        dest.writeString(descriptionLocal)
        dest.writeInt(displayOrder)
        // Nullable values are written as an int flag (0 = null, 1 = present) followed by the value
        // only when present. The reader checks the flag before reading the value.
        if (_fareType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_fareType)
        }
        dest.writeInt(_productType)
        dest.writeInt(_carType)
        dest.writeInt(if (voucherAvailable) 1 else 0)
        if (ccApplicationFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Maps are written as a size followed by key/value pairs. The reader repeats that many
            // reads into a LinkedHashMap, so entry order survives the round trip.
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
        dest.writeInt(minimumRiderSuggestionPrices.size)
        for ((k, v) in minimumRiderSuggestionPrices) {
            dest.writeString(k)
            dest.writeDouble(v)
        }
        dest.writeDouble(reservationFee)
        if (_businessPurposeEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (_businessPurposeEnabled) 1 else 0)
        }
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
                        repeat(dest.readInt()) { put(dest.readString()!!, dest.readDouble()) }
                    },
                    if (dest.readInt() == 0) null else LinkedHashMap<String, Double>().apply {
                        repeat(dest.readInt()) { put(dest.readString()!!, dest.readDouble()) }
                    },
                    dest.readString(),
                    dest.readInt() != 0,
                    if (dest.readInt() == 0) null else ArrayList<RideOption>().apply {
                        repeat(dest.readInt()) { add(RideOption.CREATOR.createFromParcel(dest)) }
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
