/*
 * Holds a card's brand and type read from JSON, both defaulting to null, and checks the brand for
 * UnionPay.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class CheckCardResponse(
    @SerializedName("brand")
    val brand : String? = null,
    @SerializedName("type")
    val type: String? = null
) : Parcelable {

    fun isUnionPay() : Boolean {
        // A null brand compares as null and gives false, while "UnionPay" or "UNIONPAY" lowercases
        // to a match.
        return brand?.lowercase(Locale.getDefault()) == "unionpay"
    }
}
