/*
 * Reads JSON key "orderId" into the non-null order_id property, parcelable for passing between
 * Android components.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardBindingSMSResponse (
    @SerializedName("orderId")
    val order_id: String
) : Parcelable
