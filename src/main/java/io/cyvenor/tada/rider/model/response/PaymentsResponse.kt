/*
 * Holds a parcelable payment reply with an optional string action map and result code, each null
 * when absent from the JSON.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class PaymentsResponse(
    @SerializedName("action") val actionMap: kotlin.collections.Map<String, String>? = null,
    @SerializedName("resultCode") val resultCode: String? = null
) : Parcelable
