package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import common.Currency
import i6.c_2
import kotlinx.parcelize.Parcelize
import app.pricing.PriceFormatter

@Parcelize
data class PenaltyFeeLog(
    @c_2("amount")
    val amount: Double,
    @c_2("currency")
    private val _currency: String,
    @c_2("fromRideId")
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
