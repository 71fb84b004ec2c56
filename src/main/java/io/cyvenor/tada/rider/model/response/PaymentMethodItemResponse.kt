/*
 * Holds a saved payment method from a Gson response and builds display text from it; any field may
 * be null, so each text method returns null when a part it needs is missing.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcelable
import com.prisania.easiway.ewsharedlibrary.Models.CardBrand
import com.prisania.easiway.ewsharedlibrary.Models.Gateway
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class PaymentMethodItemResponse(
    @SerializedName("last4") val last4: String?,
    @SerializedName("gateWay") val gateWay: String?,
    @SerializedName("cardBrand") val cardBrand: String?,
    @SerializedName("paymentMethod") val paymentMethod: String?
): Parcelable {

    /**
     * Needs last4, cardBrand and gateWay all non-empty; e.g. last4 "4242" gives "**** **** ****
     * 4242" for ABA, otherwise the brand followed by the digits.
     */
    fun getCardText() =
        if (last4.isNullOrEmpty()) {
            null
        } else if (cardBrand.isNullOrEmpty()) {
            null
        } else if (gateWay.isNullOrEmpty()) {
            null
        } else {
            val gateway = Gateway.fromValue(gateWay)
            if (gateway == Gateway.ABA) {
                "**** **** **** $last4"
            } else {
                val cardBrand = CardBrand.fromStr(cardBrand)
                "$cardBrand $last4"
            }
        }

    fun getAbaPayText() = if (last4.isNullOrEmpty()) {
        null
    } else {
        "*** *** $last4"
    }

}
