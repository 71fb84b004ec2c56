package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import currency.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.pricing.PriceFormatter

@Parcelize
data class PenaltyFeeLog(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    private val _currency: String,
    @SerializedName("fromRideId")
    val fromRideId: String
) : Parcelable {
    /**
     * Rebuilt on every read from the stored code. Only _currency is serialized and parcelled.
     */
    val currency: Currency
        get() = Currency.fromCode(_currency)

    /**
     * Formatting depends on the injected formatter.
     */
    fun getPenaltyFee(priceFormatter: PriceFormatter) = priceFormatter.price(
        amount,
        currency
    ).toString()
}
