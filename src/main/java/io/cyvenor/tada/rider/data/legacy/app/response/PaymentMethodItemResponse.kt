/*
 * Models a saved payment method decoded by Gson with every field nullable, and derives two masked
 * display labels from it.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand
import io.cyvenor.tada.rider.data.legacy.easiway.Gateway

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethodItemResponse(
    @SerializedName("last4")
    val last4: String?,
    @SerializedName("gateWay")
    val gateWay: String?,
    @SerializedName("cardBrand")
    val cardBrand: String?,
    @SerializedName("paymentMethod")
    val paymentMethod: String?
) : Parcelable {

    val cardText: String?
        get() = if (last4.isNullOrEmpty() || cardBrand.isNullOrEmpty() || gateWay.isNullOrEmpty()) {
            null
        } else {
            // An ABA gateway gets a fully masked number; any other gateway shows
            // CardBrand.fromStr(cardBrand) as text followed by last4.
            if (Gateway.fromValue(gateWay) == Gateway.ABA) "**** **** **** $last4"
            else "${CardBrand.fromStr(cardBrand)} $last4"
        }

    /**
     * Needs only last4 and ignores gateway and brand, so "1234" gives "*** *** 1234".
     */
    val abaPayText: String?
        get() = if (last4.isNullOrEmpty()) {
            null
        } else {
            "*** *** $last4"
        }
}
