package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * The property is order_id, but the annotation string is "orderId".
 */
@Parcelize
data class CardBindingSMSResponse (
    @c_2("orderId")
    val order_id: String
) : Parcelable
