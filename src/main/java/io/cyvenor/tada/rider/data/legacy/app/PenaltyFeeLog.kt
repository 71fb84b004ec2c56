/*
 * Parcelable, Gson-mapped penalty amount tied to a source ride id; the currency arrives as a code
 * string and is resolved on demand for formatting.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import app.locale.Currency2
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
     * Looked up from the code string on every access rather than cached.
     */
    val currency: Currency2
        get() = Currency2.findByCode(_currency)

    fun getPenaltyFee(priceFormatter: PriceFormatter) = priceFormatter.format(
        amount,
        currency
    ).toString()
}
