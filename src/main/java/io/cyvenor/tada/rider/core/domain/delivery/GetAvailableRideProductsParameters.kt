/*
 * Carries a region and a delivery priority as a Parcelable by writing and reading two strings in
 * the same order. The SerializedName keys give Gson the same field names in JSON.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAvailableRideProductsParameters(
    @SerializedName("region")
    val region: String,

    @SerializedName("deliveryPriority")
    val deliveryPriority: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAvailableRideProductsParameters> = AvailableRideProductsParametersCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(region)
        dest.writeString(deliveryPriority)
    }

    override fun describeContents(): Int = 0

    class AvailableRideProductsParametersCreator : Parcelable.Creator<GetAvailableRideProductsParameters> {
        override fun createFromParcel(parcel: Parcel): GetAvailableRideProductsParameters {
            // Both reads use !!, so a parcel holding a null string for either field throws
            // NullPointerException here instead of building the object.
            return GetAvailableRideProductsParameters(
                region = parcel.readString()!!,
                deliveryPriority = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetAvailableRideProductsParameters?> {
            return arrayOfNulls(size)
        }
    }
}
