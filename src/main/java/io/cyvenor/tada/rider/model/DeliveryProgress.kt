/*
 * Parcelable, Gson-mapped record that pairs a delivery id with its list of status log entries.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryProgress(
        @SerializedName("id")
        val id: String,
        @SerializedName("statusLogs")
        val statusLogs: List<DeliveryStatusLog>
) : Parcelable
