/*
 * Bundles a pickup LocationInfoModel with an optional city code and a restricted-area flag for
 * Gson serialization and Parcel transport. When omitted from the constructor, cityCode defaults to
 * null and ignoreRestrictedArea to false.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel

import com.google.gson.annotations.SerializedName

data class AppMeterProductSearchParam(
        @SerializedName("pickUpPoint")
        val pickUpPoint: LocationInfoModel,
        @SerializedName("cityCode")
        val cityCode: String? = null,
        @SerializedName("ignoreRestrictedArea")
        val ignoreRestrictedArea: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppMeterProductSearchParam> = object : Parcelable.Creator<AppMeterProductSearchParam> {
            // Fields are read in the order writeToParcel writes them. pickUpPoint goes through
            // readParcelable with this class's loader and must not be null, because the !! throws.
            override fun createFromParcel(parcel: Parcel) = AppMeterProductSearchParam(
                    parcel.readParcelable(AppMeterProductSearchParam::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AppMeterProductSearchParam>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(pickUpPoint, i)
        out.writeString(cityCode)
        out.writeInt(if (ignoreRestrictedArea) 1 else 0)
    }
}
