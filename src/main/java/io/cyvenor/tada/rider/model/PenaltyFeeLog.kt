/*
 * Parcelable penalty record that Gson fills from an amount, a currency code and the ride it came
 * from. A supplied formatter turns the amount and currency into display text.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.locale.Currency2
import kotlinx.parcelize.Parcelize
import app.pricing.PriceFormatter

@Parcelize
data class PenaltyFeeLog(
    @SerializedName("amount")
    val amount: Double,

    @SerializedName("currency")
    private val _currency: String,

    @SerializedName("fromRideId")
    val fromRideId: String,
) : Parcelable {

    /**
     * Resolves the stored code on each access and does not cache the result.
     */
    val currency: Currency2
        get() = Currency2.findByCode(_currency)

    /**
     * Passes the amount and the resolved currency to the given formatter and returns its result as
     * a String.
     */
    fun getPenaltyFee(priceFormatter: PriceFormatter): String = priceFormatter.format(
        amount = amount,
        currency = currency
    ).toString()
}
