/*
 * Carries one referral reward's amount, currency code and limit count, read from JSON by Gson and
 * parcelable for passing between components.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.locale.Currency2
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralAmountInfoModel(
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("currency")
    private val _currency: String?,
    @SerializedName("limitCount")
    val limitCount: Int?
) : Parcelable {

    /**
     * Resolves the raw currency code again on each call.
     */
    fun getCurrency(): Currency2 = Currency2.findByCode(_currency)
}
