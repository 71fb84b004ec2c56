/*
 * Parcelable, Gson-mapped log entry for one status and payment-status change, with optional from
 * and to ids and a creation timestamp string.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryStatusLog(
        @SerializedName("rideFromId")
        val rideFromId: String?,
        @SerializedName("rideToId")
        val rideToId: String?,
        @SerializedName("statusPrevious")
        val statusPrevious: Int,
        @SerializedName("status")
        val status: Int,
        @SerializedName("payStatusPrevious")
        val payStatusPrevious: Int,
        @SerializedName("payStatus")
        val payStatus: Int,
        @SerializedName("createdAt")
        val createdAt: String
) : Parcelable
