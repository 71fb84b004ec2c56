package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class CheckCardResponse(
    @c_2("brand")
    val brand : String? = null,
    @c_2("type")
    val type: String? = null
) : Parcelable {

    /**
     * A null brand returns false. Lowercasing follows the device's default locale.
     */
    fun isUnionPay() : Boolean {
        return brand?.toLowerCase(Locale.getDefault()) == "unionpay"
    }
}
