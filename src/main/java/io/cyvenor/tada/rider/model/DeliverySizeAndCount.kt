/*
 * Parcelable, Gson-mapped pair of a package size and how many packages have that size.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliverySizeAndCount(
        @SerializedName("size")
        val size: DeliverySize,
        @SerializedName("count")
        val count: Int
) : Parcelable
